package unnamed;

/**
 * Placeholder until the requests branch's MarketAppResult is merged (take that one).
 */
public final class MarketAppResult implements ParsedPayload {
    @Override
    public void setType(int type) {
    }
}
