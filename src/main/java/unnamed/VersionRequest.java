/*
 * parseResponse reads the whole body as a string and turns it into an UpdateInfo through
 * JsonParser. onResult then routes the outcome: a non-null result goes to onSuccess, and anything
 * else goes to onError as text.
 */
package unnamed;

import java.io.InputStream;

/**
 * The version request of the app's channel: GETs the version url and hands the parsed UpdateInfo,
 * or the error, to its callback.
 */
final class VersionRequest extends HttpRequest {
    final UpdateInfoCallback callback;

    VersionRequest(String url, UpdateInfoCallback callback) {
        super(url, HttpMethod.GET);
        this.callback = callback;
    }

    @Override
    protected Object parseResponse(InputStream response) {
        return JsonParser.parseUpdateInfo(readString(response));
    }

    @Override
    public void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        if (result != null) {
            callback.onSuccess(result);
        } else {
            // A null result with isError false reports the fixed text. With isError true,
            // statusCode 404 and message "Not Found" give "404 Not Found".
            callback.onError(isError ? statusCode + " " + errorMessage : "no version info");
        }
    }
}
