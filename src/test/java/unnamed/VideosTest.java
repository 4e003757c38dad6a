package unnamed;

import com.fenvolin.rc.StartLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fenvolin.rc.sevice.RemoteServiceTest.await;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.MainActivityTest;
import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;
import com.fenvolin.rc.widget.PlaylinksLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvstub.TvStub;

/**
 * The videos tab against the web and TV stand-ins: hot videos, a search paged by its footer,
 * a pick's episodes, and an episode or a film played on the TV through MainActivity (the player pushed
 * first when missing).
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private TvSession session;
    /**
     * Static because the class-level setup and teardown that use it are static.
     */
    private static String proxyPort;

    /** Holds the videos tab with its episode tabs (what picks do is MainActivity's, tested through it). */
    public static class Host extends FragmentActivity implements VideoActionListener {
        @Override
        public void onVideoPicked(VideoBean video) {
        }

        @Override
        public void onItemPicked(SeriesItem item) {
        }
    }

    /** The web stand-in, reached as the HTTP proxy. */
    @BeforeClass
    public static void startWebStandIn() throws Exception {
        // Keeps the string startWebStandIn returns; restoreProxy writes it to http.proxyPort once
        // every test of the class has run.
        proxyPort = StartLauncher.startWebStandIn("stubs/webstub/data");
    }

    @AfterClass
    public static void restoreProxy() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    @After
    public void tearDown() throws Exception {
        // session stays null in the tests that only use Host.
        if (session != null) session.close();
        // Cleared so a later test does not reach the controller of a released service.
        BaseApplication.remoteController = null;
        System.clearProperty("tv.apps");
    }

    private static Host host(VideoSearchFragment videos) {
        // setup takes the activity through create, start and resume before the fragment is added.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppsFragmentTest.show(host, videos);
        return host;
    }

    private static void type(EditText input, String text) {
        input.setText(text);
        // Advances the main looper's clock by 300 ms, so work posted by the text change with up to
        // that delay runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void hotVideosSearchPagesAndPlaysAnEpisode() throws Exception {
        File apps = File.createTempFile("tvapps", ".txt");
        // tv.apps names this one-line, tab-separated list, which holds com.tv.music only; the
        // player com.dianlv.tv is not in it.
        Files.write(apps.toPath(), "com.tv.music\t音乐\t21\n".getBytes("UTF-8"));
        System.setProperty("tv.apps", apps.getPath());
        session = new TvSession(new TvStub("客厅电视", 0, 6));
        TvStub tv = session.tv;
        RemoteService service = session.service;
        // Waits until the service holds a video list before the activity opens.
        await(() -> service.getVideoList() != null);

        MainActivity host = MainActivityTest.open();
        host.findViewById(R.id.video_tab).performClick();
        // Lets the tab switch run; the videos fragment is then read from content_frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VideoSearchFragment videos = (VideoSearchFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = (ListView) host.findViewById(R.id.video_list);
        VideoAdapter adapter = videos.adapter;
        // The hot videos fill the first 10 rows.
        assertEquals(10, adapter.getCount());
        assertEquals("西游记", adapter.getItem(0).getTitle());

        // 16 films match: a first page of 10, the footer, then the other 6 and no footer
        type((EditText) host.findViewById(R.id.search_input), "动画");
        await(() -> adapter.getCount() == 10 && list.getFooterViewsCount() == 1);
        assertEquals("大闹天宫", adapter.getItem(0).getTitle());
        // The list's own adapter counts the footer, so its last view is the footer. Clicking it
        // loads the next page: 10 + 6 = 16 rows, and the footer goes.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        await(() -> adapter.getCount() == 16);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("好猫咪咪", adapter.getItem(15).getTitle());

        type((EditText) host.findViewById(R.id.search_input), "西游");
        await(() -> adapter.getCount() == 2);
        // Plays the first of the two 西游 results, which opens its 25 episodes in the single tab
        // 1-25.
        adapter.getView(0, null, list).findViewById(R.id.video_item_play).performClick();
        AdapterView<?> episodes = (AdapterView<?>) host.findViewById(R.id.playlinks_grid_view);
        await(() -> episodes.getAdapter() instanceof PlaylinkAdapter && episodes.getCount() == 25);
        assertEquals("1-25", ((TextView) host.findViewById(R.id.playlink_tab_text)).getText().toString());

        // no player on the TV: it is pushed, and the screen returns to the keys
        episodes.performItemClick(null, 4, 4);
        await(() -> tv.pushed.contains("com.dianlv.tv"));
        await(() -> host.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof KeyPanelFragment);
        // Asks the TV for its apps again; the stub now lists the pushed player, so
        // isPlayerInstalled turns true.
        service.loadAppList();
        await(() -> service.isPlayerInstalled());
        // once the TV lists it, an episode, or a film's one playlink fetched for it, plays there
        episodes.performItemClick(null, 4, 4);
        // The screen shows the keys, so the videos tab is opened again for the film search, and
        // the new fragment is read.
        host.findViewById(R.id.video_tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VideoSearchFragment films = (VideoSearchFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        type((EditText) host.findViewById(R.id.search_input), "大闹天宫");
        await(() -> films.adapter.getCount() == 1);
        films.adapter.getView(0, null, list).findViewById(R.id.video_item_play).performClick();
        // Played in order: the episode first, then the film 大闹天宫's single playlink as "103-1";
        // each comes off the stub's intent queue by take.
        for (String played : new String[] {"101-5", "103-1"}) {
            await(() -> !tv.intents().isEmpty());
            String intent = tv.intents().take();
            // Each play goes to the TV as a startService with this action and the playlink in its
            // value.
            assertTrue(intent, intent.startsWith("startService {\"action\":\"com.verycd.tv.caimove.service.start\""));
            assertTrue(intent, intent.contains("\"value\":\"" + played + "\""));
        }
    }

    /** A failed search clears the list and its footer, and the next keyword starts again at page 1. */
    @Test
    public void aFailedSearchClears() {
        // The keyword under SpeechRecognizerActivity's extra, plus the found videos under
        // parcelData, let the fragment open with these two rows.
        Bundle args = new Bundle();
        args.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, "片");
        VideoBeanArray found = new VideoBeanArray(2);
        found.addVideoBean(new VideoBean(103, "大闹天宫"));
        found.addVideoBean(new VideoBean(105, "天书奇谭"));
        args.putParcelable("parcelData", found);
        VideoSearchFragment videos = new VideoSearchFragment();
        videos.setArguments(args);
        Host host = host(videos);
        assertEquals(2, videos.adapter.getCount());
        // Both hashes are set to the keyword's, so the result below, with no data, counts as the
        // current query's.
        videos.queryHash = videos.lastQueryHash = "片".hashCode();
        new SearchRequestTask(videos, "", videos.queryHash).onResult(null, true, -1, "down");
        assertEquals(0, videos.adapter.getCount());
        assertEquals(0, ((ListView) host.findViewById(R.id.video_list)).getFooterViewsCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_search).getVisibility());
        // The sum is 0 once both hashes are reset.
        assertEquals(0, videos.queryHash + videos.lastQueryHash);

        // rows shown, then a page without videos: the list empties too
        ListView list = (ListView) host.findViewById(R.id.video_list);
        videos.adapter.setVideos(found.getVideoBeans());
        videos.adapter.setVideos(new ArrayList<VideoBean>());
        // Setting rows and then an empty list leaves only headers and footers in the list's count.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }

    /** A pick with no playlinks opens one tab; a page without links, or none found, shows the empty text. */
    @Test
    public void aPickWithoutLinksShowsTheEmptyText() throws Exception {
        Bundle args = new Bundle();
        args.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, "无链接");
        VideoBeanArray found = new VideoBeanArray(1);
        // The pick sets no episode or playlink count, which gives one tab.
        found.addVideoBean(new VideoBean(199, "无链接"));
        args.putParcelable("parcelData", found);
        VideoSearchFragment videos = new VideoSearchFragment();
        videos.setArguments(args);
        Host host = host(videos);
        ViewGroup tabs = (ViewGroup) host.findViewById(R.id.playlink_container);
        assertEquals(1, tabs.getChildCount());
        View layout = tabs;
        // Walks up from the tab container to the PlaylinksLayout around it, whose empty text is
        // read.
        while (!(layout instanceof PlaylinksLayout)) {
            layout = (View) layout.getParent();
        }
        TextView empty = PlaylinksLayout.getEmptyText((PlaylinksLayout) layout);
        // The fragment's own load of links for 199 finds none, so the empty text shows.
        await(() -> empty.getVisibility() == View.VISIBLE);

        empty.setVisibility(View.GONE);
        // A page parsed from "[]" for 199 with code 200 shows the empty text again.
        new PlaylinksRequest((PlaylinksLayout) layout, "", 0).onResult(JsonParser.parsePlayLinks("[]", 199), false, 200, null);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** A lone result opens its episodes: 36 give the tabs 1-30 and 31-36, each loading its own page; back closes. */
    @Test
    public void episodeTabsLoadTheirPages() throws Exception {
        Bundle args = new Bundle();
        args.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, "红楼梦");
        VideoBeanArray found = new VideoBeanArray(1);
        VideoBean series = new VideoBean(102, "红楼梦");
        // 36 episodes split into tabs of 30: 1-30 and 31-36.
        series.episodeCount = series.playlinkCount = 36;
        found.addVideoBean(series);
        args.putParcelable("parcelData", found);
        VideoSearchFragment videos = new VideoSearchFragment();
        videos.setArguments(args);
        Host host = host(videos);
        ViewGroup tabs = (ViewGroup) host.findViewById(R.id.playlink_container);
        assertEquals("31-36", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        AdapterView<?> episodes = (AdapterView<?>) host.findViewById(R.id.playlinks_grid_view);
        // The second tab loads its own page of 6 links, numbered from 31.
        await(() -> episodes.getAdapter() instanceof PlaylinkAdapter && episodes.getCount() == 6);
        assertEquals("31", ((TextView) episodes.getAdapter().getView(0, null, episodes)).getText().toString());
        host.findViewById(R.id.back_button).performClick();
        // Back removes the episode grid.
        assertEquals(null, host.findViewById(R.id.playlinks_grid_view));
    }
}
