/*
 * Exercises MainActivity's apps tab under Robolectric with a web server serving data from
 * stubs/webstub/data and a TvStub opened with 6 among its arguments. Typing into the search header
 * triggers a market search. Each result's status is set by comparing it with the TV's apps, and
 * the row's button text follows that status until pressing it pushes the package to the TV. A
 * separate check builds a ViewPager with TwoPageAdapter starting on its second page. The last
 * check runs InstallStateUpdater directly to pin the status rules. tearDown closes any session and
 * clears BaseApplication.remoteController, since it is static and would carry over to the next
 * test.
 */
package unnamed;

import com.fenvolin.rc.StartLauncher;
import static org.junit.Assert.assertEquals;
import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.MainActivityTest;
import com.fenvolin.rc.web.bean.MarketAppBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tvstub.TvStub;

/**
 * MainActivity's apps tab on a TV with feature 6: market search through the web stand-in, each
 * found app's status against the TV stand-in's apps, install pushing the app to the TV; a search
 * without matches shows its message.
 * Then the status rules on their own.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
	private TvSession session;

	@After
	public void tearDown() throws Exception {
		// Only the first test opens a session, so the null check covers the other two.
		if (session != null) session.close();
		BaseApplication.remoteController = null;
	}

	/**
	 * Sets the search text, then runs the main looper 300 ms ahead so any delayed search triggered
	 * by the input can start.
	 */
	private static void type(SearchFragment f, String keyword) throws InterruptedException {
		f.searchHeader.setInputText(keyword);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void searchesTheMarketShowsStatusAndInstalls() throws Exception {
		StartLauncher.startWebStandIn("stubs/webstub/data");
		session = new TvSession(new TvStub("客厅电视", 0, 6));
		MainActivity main = MainActivityTest.open();
		main.findViewById(R.id.app_tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SearchFragment f = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		GridView grid = (GridView) main.findViewById(R.id.frame_grid);
		// The grid must hold its four entries before typing; the searches come after the tab has
		// finished loading.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

		type(f, "tianqi");
		await(() -> f.listAdapter.getCount() == 1 && f.listAdapter.getItem(0).status != null);
		// The matching market app is newer than the TV's copy, so it needs an update.
		assertEquals(AppStatus.NEEDUPDATE, f.listAdapter.getItem(0).status);

		type(f, ""); // no keyword: the market's apps for this TV, fetched with the TV's app list
		await(() -> f.listAdapter.getCount() == 5);

		// A keyword with no matches empties the list and shows the not-found text.
		type(f, "没有这个应用");
		await(() -> f.listAdapter.isEmpty());
		assertEquals("没有找到相关应用", ((TextView) f.listEmptyText).getText().toString());

		// "电" matches two apps: 电驴, already on the TV, offers open, and 电视播放器, absent, offers
		// install.
		type(f, "电");
		await(() -> f.listAdapter.getCount() == 2 && f.listAdapter.getItem(1).status != null);
		ListView list = (ListView) main.findViewById(R.id.frame_list);
		View player = f.listAdapter.getView(1, null, list);
		assertEquals("电驴 打开", f.listAdapter.getItem(0).name + " " + text(f.listAdapter.getView(0, null, list)));
		assertEquals("电视播放器 安装", f.listAdapter.getItem(1).name + " " + text(player));

		// Clicking install pushes the package to the TV, and the row's button then reads as
		// installing.
		player.findViewById(R.id.app_action).performClick(); // MainActivity pushes it to the TV
		await(() -> session.tv.pushed.contains("com.tv.player"));
		assertEquals("安装中", text(f.listAdapter.getView(1, null, list)));
	}

	/** The search screen's pager may build its second page first, as when it comes back on that page. */
	@Test
	public void theSecondPageMayBeBuiltFirst() {
		// Setting item 1 before the pager is attached and measured makes it build the second page
		// first. A child count of 2 shows both pages were made without error.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new TwoPageAdapter(null, new ArrayList<View>(Arrays.asList(new View(activity), new View(activity)))));
		pager.setCurrentItem(1);
		activity.setContentView(pager);
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		assertEquals(2, pager.getChildCount());
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.app_action)).getText().toString();
	}

	/**
	 * Builds a TV app with only the package and version that the status comparison reads.
	 */
	static AppItem tvApp(String pkg, int version) {
		AppItem a = new AppItem();
		a.packageName = pkg;
		a.version = version;
		return a;
	}

	static MarketAppBean market(String pkg, int version) {
		// The package doubles as the name, and version is the only other field the comparison
		// uses.
		return new MarketAppBean(pkg, pkg, "", version, "", "", "", 0);
	}

	@Test
	public void statusAgainstTheTvsApps() {
		List<AppItem> tv = Arrays.asList(tvApp("same", 3), tvApp("old", 2), tvApp("unknown", 0));
		List<MarketAppBean> found = Arrays.asList(market("same", 3), market("old", 3), market("unknown", 9),
				market("absent", 1), market("pushed", 1));
		found.get(4).setStatus(AppStatus.INSTALLING);
		// run() is called on this thread, so statuses are set by the time it returns.
		new InstallStateUpdater(new SearchFragment(), tv, found).run();
		List<AppStatus> status = new ArrayList<AppStatus>();
		for (MarketAppBean app : found) {
			status.add(app.status);
		}
		// a TV app of version 0 counts as up to date; an app being installed stays so
		assertEquals(Arrays.asList(AppStatus.INSTALLED, AppStatus.NEEDUPDATE, AppStatus.INSTALLED,
				AppStatus.UNINSTALL, AppStatus.INSTALLING), status);
	}
}
