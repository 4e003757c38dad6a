package unnamed;

import com.fenvolin.rc.ui.GuideActivity;

/**
 * Sets a GuidePagerAdapter on the Guide's pager to set up the Guide's Views.
 */
public final class GuidePagerRunnable implements Runnable {
  final GuideActivity activity;

  public GuidePagerRunnable(GuideActivity guideActivity) {
    activity = guideActivity;
  }

  @Override
  public void run() {
    // Each run installs a fresh two-page adapter on the guide's pager.
    GuideActivity.getViewPager(activity).setAdapter(new GuidePagerAdapter(activity));
  }
}
