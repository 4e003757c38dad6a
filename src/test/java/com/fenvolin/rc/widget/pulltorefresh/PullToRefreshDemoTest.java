package com.fenvolin.rc.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fenvolin.rc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J21: the demo launcher's buttons open the list demo and the scroll demo, which show their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshDemoTest {

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent click(Activity launcher, int button) {
        launcher.findViewById(button).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherOpensBothDemos() {
        Activity launcher = Robolectric.setupActivity(MainActivity.class);

        Intent list = click(launcher, R.id.btn_xlistview);
        assertEquals(XListViewActivity.class.getName(), list.getComponent().getClassName());
        Activity listDemo = Robolectric.buildActivity(XListViewActivity.class, list).setup().get();
        ListView rows = (ListView) content(listDemo);
        // 20 rows between the pull header and the load-more footer; a click on the footer adds a page
        assertEquals(22, rows.getCount());
        ViewGroup footer = (ViewGroup) rows.getAdapter().getView(21, null, rows);
        footer.getChildAt(0).performClick();
        assertEquals(42, rows.getCount());

        Intent scroll = click(launcher, R.id.btn_xscrollview);
        assertEquals(XScrollViewActivity.class.getName(), scroll.getComponent().getClassName());
        Activity scrollDemo = Robolectric.buildActivity(XScrollViewActivity.class, scroll).setup().get();
        assertEquals(40, ((ViewGroup) ((ScrollView) content(scrollDemo)).getChildAt(0)).getChildCount());
    }
}
