package unnamed;

/**
 * The playlinks that JsonParser.parsePlayLinks gives.
 */
public final class PlayLinksResult extends PlayLinks {
}
