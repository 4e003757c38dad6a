/*
 * Shows AppsFragment inside a FragmentActivity connected through a TvSession to a TvStub. The
 * tests check the app grid it fills from the TV, the commands sent by a tap and by the long-press
 * dialog, the chosen tab across recreation, and the message shown when the TV can't be reached.
 * host and show add the fragment under android.R.id.content and lay it out once at 480×800, so the
 * pager makes its pages before the TV's answer arrives. tearDown closes the session and clears
 * BaseApplication.remoteController, so no test sees another test's controller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvolin.rc.sevice.RemoteServiceTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import tvstub.TvStub;

/**
 * The apps tab against the TV stand-in: its apps from /app/list, open on a tap, uninstall
 * from the long-press dialog; an unreachable TV shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {
	private TvSession session;

	static FragmentActivity host(android.support.v4.app.Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		show(activity, fragment);
		return activity;
	}

	static void show(FragmentActivity activity, android.support.v4.app.Fragment fragment) {
		// commitNow runs the transaction at once, so the fragment's views exist when layOut
		// measures them.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		layOut(activity);
	}

	private static void layOut(FragmentActivity activity) {
		// the first frame, as a device draws it before the TV's answer can arrive: the pager makes its pages
		View content = activity.findViewById(android.R.id.content);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		// Idling after the layout runs the work posted during it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		// session is null when a test failed before creating it.
		if (session != null) session.close();
		BaseApplication.remoteController = null;
	}

	@Test
	public void listsTheTvsAppsOpensAndUninstalls() throws Exception {
		session = new TvSession(new TvStub("客厅电视", 0, 5));
		TvStub tv = session.tv;
		FragmentActivity activity = host(new AppsFragment());
		GridView grid = (GridView) activity.findViewById(R.id.grid_app);
		// The list comes from the TV asynchronously, so the test waits until the grid holds the
		// TvStub's four apps.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		AppGridAdapter apps = (AppGridAdapter) grid.getAdapter();
		assertEquals("音乐", apps.getApp(3).label);
		assertNotNull("read through AppsFragment.parseApps", apps.getApp(3).normalizedLabel);
		assertTrue(apps.getApp(3).iconUrl.endsWith("/app/icon?package=com.tv.music"));
		assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

		// The cell is built for position 3 and clicked there; the TV must record an A,1 command
		// with that app's package.
		View cell = apps.getView(3, null, grid);
		grid.performItemClick(cell, 3, 3);
		await(() -> tv.received.contains("[A,1,com.tv.music]"));

		// A long press on position 2 opens the dialog; item 1 sends an A,2 command with that app's
		// package.
		grid.getOnItemLongClickListener().onItemLongClick(grid, apps.getView(2, null, grid), 2, 2);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		await(() -> tv.received.contains("[A,2,com.tv.weather]"));
	}

	/** Turned while on its second tab, the screen comes back there with both pages. */
	@Test
	public void aScreenRecreatedOnItsSecondTabShowsBothPages() throws Exception {
		session = new TvSession(new TvStub("客厅电视", 0, 5));
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		show(screen.get(), new AppsFragment());
		// The tab_embed click moves the pager to its second page.
		screen.get().findViewById(R.id.tab_embed).performClick();
		// recreate rebuilds the activity, and its fragment manager restores the fragment, so show
		// is not called again; layOut is, because the rebuilt views have not been measured.
		screen.recreate();
		layOut(screen.get());
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void anUnreachableTvShowsItsMessage() throws Exception {
		session = new TvSession(new TvStub("客厅电视", 0, 5));
		session.tv.stop();
		// The test waits until the controller sees the loss before the fragment asks for its list,
		// so the request must fail.
		await(() -> !BaseApplication.remoteController.isConnected());
		FragmentActivity activity = host(new AppsFragment());
		TextView empty = (TextView) activity.findViewById(R.id.empty_view);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("获取电视应用列表失败", empty.getText().toString());
	}
}
