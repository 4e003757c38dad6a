/*
 * setType, from ParsedPayload, stores its argument as tag; apps is the list JsonParser built.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;

import java.util.ArrayList;

/**
 * The apps of one market search, with the tag of the request that fetched it (the
 * keyword's hash), which the search screen checks against its current keyword.
 */
public final class MarketAppResult implements ParsedPayload {
    public ArrayList<MarketAppBean> apps;
    /**
     * Stays 0 until setType runs.
     */
    public int tag;

    public MarketAppResult(ArrayList<MarketAppBean> apps) {
        this.apps = apps;
    }

    @Override
    public void setType(int type) {
        tag = type;
    }
}
