/*
 * Keeps the tab highlight in line with swipes on the SearchFragment pager. Only page selection
 * matters; scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchFragment fragment;

    SearchPageChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Even positions mean the first tab: page 0 selects the first tab, and page 1 selects the
        // second.
        boolean first = position % 2 == 0;
        SearchFragment.updateTabSelection(fragment, first);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
