package unnamed;

import android.view.View;

import com.fenvolin.rc.ui.GuideActivity;

/**
 * Finishes the {@link GuideActivity} when the on-screen button to do so is clicked.
 */
final class GuideFinishClickListener implements View.OnClickListener {
  final GuidePagerAdapter adapter;

  GuideFinishClickListener(GuidePagerAdapter guidePagerAdapter) {
    adapter = guidePagerAdapter;
  }

  /**
   * Closes the guide from the button on its last page.
   */
  @Override
  public void onClick(View view) {
    GuideActivity.isFromSettings(adapter.activity);
    adapter.activity.finish();
  }
}
