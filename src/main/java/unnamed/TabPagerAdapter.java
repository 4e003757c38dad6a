/*
 * Base for AppsFragment's two-page pagers. It removes destroyed pages, matches pages to views by
 * identity, and records which page the ViewPager made primary, so the fragment can tell whether a
 * grid or a web view is showing.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分tab显示的页面
 *
 */
abstract class TabPagerAdapter<T extends View> extends PagerAdapter {
    final AppsFragment owner;
    /**
     * Updated together with currentView each time the pager sets the primary page.
     */
    int currentPosition;
    T currentView;
    
    TabPagerAdapter(AppsFragment owner) {
        this.owner = owner;
    }
    
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public int getCount() {
        // Always two pages, one per tab.
        return 2;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    /**
     * Until the pager first calls this, getCurrentView returns null.
     */
    @SuppressWarnings("unchecked")
    @Override public void setPrimaryItem(ViewGroup container, int position,
            Object object) {
        super.setPrimaryItem(container, position, object);
        this.currentView = (T) object;
        this.currentPosition = position;
    }
    
    public final T getCurrentView() {
        return this.currentView;
    }
}
