/*
 * Two-page pager adapter for SearchFragment that pages over a fixed list of ready-made views,
 * adding and removing them from the pager as needed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class TwoPageAdapter extends PagerAdapter {

    ArrayList<View> views;
    final SearchFragment owner;

    public TwoPageAdapter(SearchFragment owner, ArrayList<View> views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list must hold at least two views. Since getCount is 2, position % 2 equals the
        // position itself.
        View view = views.get(position % 2);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager. It stays in the list, so it can be added again
        // later.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
