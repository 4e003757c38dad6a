/*
 * Each method builds a JSONObject or JSONArray from the text, copies fields into beans, and on a
 * JSONException logs it and returns null, so one bad item fails the whole parse. Fields read with
 * get are required; those read with opt fall back to defaults. parseMarketAppResult wraps
 * parseMarketApps, while parseSpeechResult instead keeps whatever text it gathered before an
 * error.
 */
package unnamed;

import com.fenvolin.rc.web.bean.MarketAppBean;
import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the JSON of the web API and the TV. Each parse gives null for text that is not its form;
 * a missing field other than an id takes its default ("" or 0).
 * <pre>
 * video list:  {"total":23,"items":[{"id":101,"title":"","sub_title":"","image":"","episodes":"",
 *               "date":"","type":1,"count":1}]}      (total: the matches of all pages)
 * playlinks:   [{"id":"101-1","title":"","episode":1}]
 * market apps: [{"name":"","package":"","icon":"","version":3,"url":"","version_name":"","size":"",
 *               "downloads":0}]
 * TV's apps:   [{"package":"","component":"","label":"","version":3}]
 * version:     {"version_code":2,"url":"","description":"","checksum":"","checksum_required":true}
 * speech:      the recognizer's {"ws":[{"cw":[{"w":"word"}]}]}
 * </pre>
 */
public final class JsonParser {

    public static VideoBeanArray parseVideoList(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // items is required; if it is missing or not an array, the whole list is null.
            JSONArray items = jo.getJSONArray("items");
            // total defaults to this page's count: 10 items and no total give 10.
            VideoBeanArray array = new VideoBeanArray(jo.optInt("total", items.length()));
            for (int i = 0; i < items.length(); i++) {
                JSONObject v = items.getJSONObject(i);
                // id is required per item, so one item without it fails the parse.
                VideoBean bean = new VideoBean(v.getInt("id"), v.optString("title"));
                bean.subTitle = v.optString("sub_title");
                bean.imageUrl = v.optString("image");
                bean.episodes = v.optString("episodes");
                bean.date = v.optString("date");
                bean.episodeType = v.optInt("type");
                // One count fills all three counters.
                bean.count = bean.episodeCount = bean.playlinkCount = v.optInt("count");
                array.addVideoBean(bean);
            }
            return array;
        } catch (JSONException e) {
            Logger.e("JsonParser", "video list", e);
            return null;
        }
    }

    /** The playlinks of the entry entryId, which the links themselves don't carry. */
    public static PlayLinks parsePlayLinks(String json, int entryId) {
        try {
            JSONArray links = new JSONArray(json);
            // Built as a PlayLinksResult, with its list created here.
            PlayLinks playLinks = new PlayLinksResult();
            playLinks.results = new ArrayList<SeriesItem>();
            for (int i = 0; i < links.length(); i++) {
                JSONObject l = links.getJSONObject(i);
                SeriesItem item = new SeriesItem();
                // Copied into every item as text: entryId 101 gives "101".
                item.entryId = String.valueOf(entryId);
                item.playlinkId = l.getString("id");
                item.title = l.optString("title");
                // Becomes 0 when episode is absent.
                item.episodeNumber = l.optInt("episode");
                playLinks.results.add(item);
            }
            return playLinks;
        } catch (JSONException e) {
            Logger.e("JsonParser", "playlinks", e);
            return null;
        }
    }

    public static ArrayList<MarketAppBean> parseMarketApps(String json) {
        try {
            JSONArray apps = new JSONArray(json);
            ArrayList<MarketAppBean> list = new ArrayList<MarketAppBean>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject a = apps.getJSONObject(i);
                // Only package is required; the other fields default to "" or 0.
                list.add(new MarketAppBean(a.optString("name"), a.getString("package"), a.optString("icon"),
                        a.optInt("version"), a.optString("url"), a.optString("version_name"), a.optString("size"),
                        a.optInt("downloads")));
            }
            return list;
        } catch (JSONException e) {
            Logger.e("JsonParser", "market apps", e);
            return null;
        }
    }

    public static MarketAppResult parseMarketAppResult(String json) {
        ArrayList<MarketAppBean> apps = parseMarketApps(json);
        // A null from parseMarketApps passes through; tag stays 0 until setType fills it.
        return apps == null ? null : new MarketAppResult(apps);
    }

    /** The TV's apps; an app's label is also its name. */
    public static ArrayList<AppItem> parseAppList(String json) {
        try {
            JSONArray apps = new JSONArray(json);
            ArrayList<AppItem> list = new ArrayList<AppItem>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject a = apps.getJSONObject(i);
                AppItem item = new AppItem();
                // package is required; component, label and version are optional.
                item.packageName = a.getString("package");
                item.component = a.optString("component");
                item.name = item.label = a.optString("label");
                item.version = a.optInt("version");
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            Logger.e("JsonParser", "app list", e);
            return null;
        }
    }

    public static UpdateInfo parseUpdateInfo(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // version_code and url are required; checksum_required defaults to false, and
            // description and checksum to "".
            return new UpdateInfo(jo.getInt("version_code"), jo.getString("url"), jo.optString("description"),
                    jo.optString("checksum"), jo.optBoolean("checksum_required"));
        } catch (JSONException e) {
            Logger.e("JsonParser", "update info", e);
            return null;
        }
    }

    /** The recognized text: the first candidate word of each word slot, joined, up to any error. */
    public static String parseSpeechResult(String json) {
        // Built outside the try so words gathered before an error are kept.
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Takes the first candidate of each slot with no separator: slots "turn" and "on"
                // give "turnon".
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            Logger.e("JsonParser", "speech result", e);
        }
        // Malformed text gives "" rather than null.
        return text.toString();
    }
}
