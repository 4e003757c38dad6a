/*
 * Plain mutable holder for one playlink, handed to VideoActionListener.onItemPicked when it is
 * picked.
 */
package unnamed;

/**
 * One playlink (episode) of a video entry; episodeNumber is 0 for a link without an episode.
 */
public final class SeriesItem {
    public String entryId;
    public String playlinkId;
    public String title;
    public int episodeNumber;
}
