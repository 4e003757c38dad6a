/*
 * Holds a page's playlinks as SeriesItem entries; setType stores no tag.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The playlinks of one page of a video entry.
 */
public class PlayLinks implements ParsedPayload {
    public ArrayList<SeriesItem> results;

    @Override
    public void setType(int type) {
        // the links are not matched to their request
    }
}
