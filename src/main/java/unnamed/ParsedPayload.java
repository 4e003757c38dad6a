/*
 * Lets a parsed result be stamped with the tag of the request that produced it.
 */
package unnamed;

/**
 * A parsed response that takes the tag of the request that fetched it (see ParsedRequest).
 */
public interface ParsedPayload {
    void setType(int type);
}
