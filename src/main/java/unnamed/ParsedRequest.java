/*
 * Fixes how GET responses are handled: the body is read as text and handed to the subclass's
 * parseBody. A result that is a ParsedPayload is then stamped with the request's tag.
 */
package unnamed;

import java.io.InputStream;

/**
 * A GET request whose body text goes through parseBody. A parsed ParsedPayload takes the request's
 * tag, so a screen can tell which of its requests a result answers.
 */
public abstract class ParsedRequest extends HttpRequest {
    /**
     * 0 when the one-argument constructor is used.
     */
    final int tag;

    public ParsedRequest(String url) {
        this(url, 0);
    }

    public ParsedRequest(String url, int tag) {
        super(url, HttpMethod.GET);
        this.tag = tag;
    }

    /** The parsed body, or null when it can't be parsed. */
    public abstract Object parseBody(String body);

    @Override
    protected final Object parseResponse(InputStream response) {
        Object result = parseBody(readString(response));
        // A null or non-payload result passes through untouched.
        if (result instanceof ParsedPayload) {
            ((ParsedPayload) result).setType(tag);
        }
        return result;
    }
}
