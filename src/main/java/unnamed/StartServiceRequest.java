/*
 * POST request to a device's doIntent endpoint that asks it to start a service or send a
 * broadcast. The constructor picks the method and stores the item. getParams builds a JSON intent
 * from a fixed action and the item's entry and playlink ids. The JSON goes in "data", with its MD5
 * signature in "datasign". The response is read as text and only logged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StartServiceRequest extends HttpRequest {
    private final String action = "com.verycd.tv.caimove.service.start";
    private String extra = "";
    SeriesItem item;

    @Override
    protected final Object parseResponse(InputStream response) {
        // The whole response body is returned as one String, and onResult casts it back to String.
        return readStream(response);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        Logger.debug("WatchMovieRequest", (String) result + "/" + isError + "/" + statusCode + "/" + errorMessage);
    }

    public StartServiceRequest(String address, String port, SeriesItem item, boolean startService) {
        // startService true selects method=startService and false selects method=sendBroadcast; both use
        // POST.
        super(String.format(startService ? "http://%s:%s/app/doIntent?method=startService" : "http://%s:%s/app/doIntent?method=sendBroadcast", address, port), HttpMethod.POST);
        this.item = item;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = null;
        if (this.item == null) {
            // With no item, the request is sent without any parameters.
            return null;
        } else {
            // Intent description as JSON, sent together with its signature
            params = new HashMap<String, String>();
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("action", action);
                JSONArray jsonArray = new JSONArray();
                JSONObject extra_1 = new JSONObject();
                extra_1.put("key", "entry_id");
                extra_1.put("type", "String");
                extra_1.put("value", this.item.entryId);
                jsonArray.put(extra_1);
                JSONObject extra_2 = new JSONObject();
                extra_2.put("key", "playlink_id");
                extra_2.put("type", "String");
                extra_2.put("value", this.item.playlinkId);
                jsonArray.put(extra_2);
                jsObj.put("extras", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = jsObj.toString();
            params.put("data", content);
            // The signature covers the exact string stored under "data", so both are taken from
            // the same toString result.
            params.put("datasign", Md5Utils.md5(content, "YOUR_DATASIGN_KEY"));
        }
        return params;
    }

    private static String readStream(InputStream is) {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[1024];
        int n;
        try {
            // read returns -1 at the end of the stream, which ends the loop. Each chunk of up to
            // 1024 bytes is decoded with the platform default charset.
            while ((n = is.read(b)) >= 0) {
                out.append(new String(b, 0, n));
            }
        } catch (IOException e1) {
            // On an IOException, the text read so far is still returned.
            e1.printStackTrace();
        }
        return out.toString();
    }
}
