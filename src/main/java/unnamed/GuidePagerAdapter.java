/*
 * Supplies the guide pager's pages: each page is inflated from one layout and given its own image,
 * and the second page also shows a finish button whose listener closes the guide. Pages are built
 * on demand in instantiateItem and matched back by reference in isViewFromObject.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.GuideActivity;

/**
 * {@link activity}: A reference to the parent {@link GuideActivity}.
 * {@link getCount}: There are 2 pages: the intro and the ending page that can be dismissed.
 */
public final class GuidePagerAdapter extends PagerAdapter {
  final GuideActivity activity;

  GuidePagerAdapter(GuideActivity guideActivity) {
    activity = guideActivity;
  }

  @Override
  public int getCount() {
    return 2;
  }

  /**
   * Does nothing, so a page added in instantiateItem is not removed from the container here.
   */
  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object object) {
  }

  @Override
  public Object instantiateItem(ViewGroup viewGroup, int position) {
    View item = activity.getLayoutInflater().inflate(
        R.layout.item_guide_page, null);
    if (position == 0) {
      ((ImageView) item.findViewById(R.id.guide_image))
          .setImageResource(R.drawable.guide_page1);
    }
    else if (position == 1) {
      ((ImageView) item.findViewById(R.id.guide_image))
          .setImageResource(R.drawable.guide_page2);
      item.findViewById(R.id.guide_finish).setVisibility(
          View.VISIBLE);
      item.findViewById(R.id.guide_finish).setOnClickListener(
          new GuideFinishClickListener(this));
    }

    // Scales the inflated page by screen height before it is attached.
    ScreenAdapter.adaptView(item, null, ComputeMode.COMPUTE_BY_HEIGHT);
    // Inserts at index position; the page view is also returned as its own key object, which
    // isViewFromObject compares by reference.
    viewGroup.addView(item, position);
    return item;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
