/*
 * Opens the pull-to-refresh demo launcher and follows its two buttons into the list demo and the
 * scroll demo, counting the rows each one shows. A second test checks that a load-more still
 * running is not started a second time. content() returns the first child under
 * android.R.id.content, which is the demo's root view. click() performs the click and pops the
 * intent the launcher started, so each call consumes one intent.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fenvolin.rc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.XListLoadListener;

/** The demo launcher's buttons open the list demo and the scroll demo, which show their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshDemoTest {

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later click's intent is the next
     * one returned.
     */
    private static Intent click(Activity launcher, int button) {
        launcher.findViewById(button).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherOpensBothDemos() {
        Activity launcher = Robolectric.setupActivity(MainActivity.class);

        Intent list = click(launcher, R.id.btn_xlistview);
        assertEquals(XListViewActivity.class.getName(), list.getComponent().getClassName());
        // The demo is built from the launcher's own intent, so it sees the same extras.
        Activity listDemo = Robolectric.buildActivity(XListViewActivity.class, list).setup().get();
        ListView rows = (ListView) content(listDemo);
        // 20 rows between the pull header and the load-more footer; a click on the footer adds a page
        assertEquals(22, rows.getCount());
        // Position 21 is the last one, the footer; its first child is the view that takes the
        // click.
        ViewGroup footer = (ViewGroup) rows.getAdapter().getView(21, null, rows);
        footer.getChildAt(0).performClick();
        // One more page of 20 rows: 22 + 20 = 42.
        assertEquals(42, rows.getCount());

        Intent scroll = click(launcher, R.id.btn_xscrollview);
        assertEquals(XScrollViewActivity.class.getName(), scroll.getComponent().getClassName());
        Activity scrollDemo = Robolectric.buildActivity(XScrollViewActivity.class, scroll).setup().get();
        // The scroll view's single child holds 40 rows.
        assertEquals(40, ((ViewGroup) ((ScrollView) content(scrollDemo)).getChildAt(0)).getChildCount());
    }

    private static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y. All three events sit at x 10 with the same timestamp,
        // and the finger moves from y 300 to 100, a 200 px pull upward.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A load still running is not started again by another pull past the footer, or by a requested load when scrolling stops. */
    @Test
    public void aRunningLoadIsNotStartedAgain() {
        XListView rows = (XListView) content(Robolectric.setupActivity(XListViewActivity.class));
        // A one-element array lets the anonymous listener count loads.
        int[] loads = {0};
        rows.setLoadListener(new XListLoadListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // Selecting the last row puts the list at its end, where pulling up reaches the footer.
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(rows);
        // The first pull starts exactly one load.
        assertEquals(1, loads[0]);
        // onLoadMore never finishes the load here, so the first load is still running when a
        // second pull comes, and again when requestLoadMore is followed by an idle scroll state;
        // neither may start another load.
        pullUp(rows);
        rows.requestLoadMore();
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }
}
