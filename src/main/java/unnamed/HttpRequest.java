/*
 * run does the whole exchange on the calling thread, so it must be handed to a worker: it opens
 * the connection, writes the POST body from getParams, reads the status, and lets the subclass's
 * parseResponse turn a 2xx body into a result. The connection is always disconnected, and exactly
 * one onResult is posted to the main looper afterwards. Subclasses supply parseResponse and may
 * override getParams and either onResult or onResponse.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection, run on a worker (TaskExecutor). A 2xx response body goes
 * through parseResponse on that worker; the outcome reaches onResult on the main thread: the parsed
 * result, or null with isError set, the HTTP status (-1 when none came) and the error text.
 */
public abstract class HttpRequest implements Runnable {
    /**
     * 15 seconds, applied to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;
    final String url;
    final HttpMethod method;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Called on the worker with the open body stream; run closes the stream afterwards, so
     * implementations need not.
     */
    protected abstract Object parseResponse(InputStream response);

    /** POST parameters, sent form-encoded; null sends none. */
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * Posted to the main thread after each run; overriding onResult without calling super means
     * onResponse is never called.
     */
    public void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        onResponse(result, isError, statusCode, errorMessage);
    }

    /** The same callback as onResult, under the name some requests use. */
    public void onResponse(Object result, boolean isError, int statusCode, String errorMessage) {
    }

    @Override
    public void run() {
        Object result = null;
        // Starts as an error; only a parsed 2xx body clears it, so every other path reports
        // isError true.
        boolean isError = true;
        // Stays -1 when openConnection, the POST write or getResponseCode throws before a status
        // arrives.
        int status = -1;
        String error = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The body must be written before getResponseCode, which is what sends the request.
            if (method == HttpMethod.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(encode(getParams()).getBytes("UTF-8"));
                out.close();
            }
            status = conn.getResponseCode();
            // Any 2xx counts: 200 and 204 parse the body, while 301 or 404 take the status message
            // as the error.
            if (status / 100 == 2) {
                InputStream in = conn.getInputStream();
                try {
                    result = parseResponse(in);
                    isError = false;
                } finally {
                    in.close();
                }
            } else {
                error = conn.getResponseMessage();
            }
        } catch (IOException e) {
            // The exception text becomes the error; status keeps whatever was read, or -1 if
            // nothing was.
            error = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Logger.debug("http", url + " -> " + status + (error == null ? "" : " " + error));
        // Copied into finals so the anonymous Runnable can capture them.
        final Object r = result;
        final boolean e = isError;
        final int s = status;
        final String m = error;
        // A new main-looper Handler each time, so onResult runs on the UI thread after the worker
        // is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResult(r, e, s, m);
            }
        });
    }

    /**
     * Example: {q="a b", page="2"} gives "q=a+b&page=2" in the map's iteration order; a null map
     * gives "".
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** The whole stream as UTF-8 text; "" after a read error. */
    protected static String readString(InputStream in) {
        // Decodes as UTF-8 whatever charset the response declares.
        try {
            return new String(CommonUtils.readBytes(in), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
