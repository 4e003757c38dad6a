/*
 * Feeds JSON text to JsonParser's static readers under Robolectric and checks the beans they
 * build. It covers the video list with its total, play links tied to an entry, market apps and the
 * TV's app list (which find each other by package), update info and speech text. It shows the
 * default each reader gives a missing field and the null it returns for a malformed shape. Two
 * checks also write the beans into a Parcel and read them back, so a change to the parcel layout
 * must keep both sides in step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.fenvolin.rc.web.bean.MarketAppBean;
import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The JSON forms that JsonParser reads, their defaults and their errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonParserTest {

	@Test
	public void videoListTakesTotalIdAndCount() {
		// The total goes to index. Each item's id fills both entryId and videoId, and count fills
		// both playlinkCount and episodeCount.
		VideoBeanArray list = JsonParser.parseVideoList("{\"total\":23,\"items\":[{\"id\":7,\"title\":\"西游记\","
				+ "\"episodes\":\"全25集\",\"type\":2,\"count\":25},{\"id\":8}]}");
		assertEquals(23, list.index);
		VideoBean v = list.getVideoBeans().get(0);
		assertEquals("西游记", v.getTitle());
		assertEquals(7, v.entryId);
		assertEquals(7, v.videoId);
		assertEquals(25, v.playlinkCount);
		assertEquals(25, v.episodeCount);
		VideoBean bare = list.getVideoBeans().get(1);
		// An item with only an id gets an empty title and a count of 0.
		assertEquals("", bare.getTitle());
		assertEquals(0, bare.count);
		// without a total, the items are all there is
		assertEquals(1, JsonParser.parseVideoList("{\"items\":[{\"id\":1}]}").index);
		// The parser gives null when items is missing, when any item lacks an id, and for text
		// that is not JSON.
		assertNull(JsonParser.parseVideoList("{\"total\":1}"));
		assertNull(JsonParser.parseVideoList("{\"items\":[{\"title\":\"no id\"}]}"));
		assertNull(JsonParser.parseVideoList("<html>"));
	}

	@Test
	public void playLinksCarryTheirEntry() {
		// Each link takes the passed entry number as a string entryId. A link without an episode
		// gets 0, and a non-array body gives null.
		PlayLinks links = JsonParser.parsePlayLinks("[{\"id\":\"7-1\",\"title\":\"第1集\",\"episode\":1},{\"id\":\"7-2\"}]", 7);
		assertEquals(2, links.results.size());
		SeriesItem first = links.results.get(0);
		assertEquals("7", first.entryId);
		assertEquals("7-1", first.playlinkId);
		assertEquals(1, first.episodeNumber);
		assertEquals(0, links.results.get(1).episodeNumber);
		assertNull(JsonParser.parsePlayLinks("{}", 7));
	}

	@Test
	public void marketAppsMatchTheTvsAppsAndTravelInABundle() {
		// The second market entry has only a package, which is still accepted.
		MarketAppResult result = JsonParser.parseMarketAppResult("[{\"name\":\"电驴\",\"package\":\"com.dianlv.tv\","
				+ "\"version\":3,\"url\":\"http://x/d.apk\",\"size\":\"5M\"},{\"package\":\"a.b\"}]");
		MarketAppBean app = result.apps.get(0);
		assertEquals(3, app.version);
		assertEquals("http://x/d.apk", app.downloadUrl);
		ArrayList<AppItem> tv = JsonParser.parseAppList("[{\"package\":\"x.y\",\"label\":\"X\"},"
				+ "{\"package\":\"com.dianlv.tv\",\"label\":\"电驴\",\"version\":2}]");
		assertEquals("X", tv.get(0).name);
		// The TV list holds the market app at index 1. The entry there has the same package but a
		// different version and label, so matching rests on the package.
		assertEquals(1, tv.indexOf(app));
		// A market entry without a package and an app list that is not an array both give null. An
		// empty market array gives an empty list.
		assertNull(JsonParser.parseMarketApps("[{\"name\":\"no package\"}]"));
		assertNull(JsonParser.parseAppList("{}"));
		assertTrue(JsonParser.parseMarketAppResult("[]").apps.isEmpty());

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("parcelData", result.apps);
		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The bundle is read back with this class's loader so it can rebuild the MarketAppBean
		// entries.
		Bundle read = parcel.readBundle(getClass().getClassLoader());
		ArrayList<MarketAppBean> apps = read.getParcelableArrayList("parcelData");
		assertEquals("com.dianlv.tv", apps.get(0).packageName);
		assertEquals("5M", apps.get(0).size);
		assertEquals("a.b", apps.get(1).packageName);
	}

	@Test
	public void videoListTravelsInAParcel() {
		VideoBeanArray list = JsonParser.parseVideoList("{\"total\":2,\"items\":[{\"id\":7,\"title\":\"A\"},{\"id\":9}]}");
		// The type is set after parsing and must survive the parcel along with index and every
		// entry.
		list.setType(42);
		Parcel parcel = Parcel.obtain();
		list.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		VideoBeanArray read = VideoBeanArray.CREATOR.createFromParcel(parcel);
		assertEquals(42, read.getType());
		assertEquals(2, read.index);
		assertEquals("A", read.getVideoBeans().get(0).getTitle());
		assertEquals(9, read.getVideoBeans().get(1).entryId);
	}

	@Test
	public void updateInfoAndSpeechText() {
		// version_code, url, description and checksum fields map to the getters.
		UpdateInfo info = JsonParser.parseUpdateInfo("{\"version_code\":2,\"url\":\"http://u/a.apk\","
				+ "\"description\":\"新版\",\"checksum\":\"ab\",\"checksum_required\":true}");
		assertEquals(2, info.getVersionCode());
		assertEquals("http://u/a.apk", info.getUrl());
		assertTrue(info.isChecksumRequired());
		// Without version_code the update info is null.
		assertNull(JsonParser.parseUpdateInfo("{\"url\":\"http://u/a.apk\"}"));
		// Only the first candidate word of each ws entry is kept, and the words are joined in
		// order. Input that does not parse gives an empty string.
		assertEquals("打开电视", JsonParser.parseSpeechResult(
				"{\"ws\":[{\"cw\":[{\"w\":\"打开\"},{\"w\":\"大开\"}]},{\"cw\":[{\"w\":\"电视\"}]}]}"));
		assertEquals("", JsonParser.parseSpeechResult("oops"));
	}
}
