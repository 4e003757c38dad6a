/*
 * On click, requests playlinks for the String stored as the clicked view's tag. It then deselects
 * every child of the playlink container and selects the clicked view, so exactly that one stays
 * selected.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.widget.PlaylinksLayout;

public final class PlaylinkClickListener implements View.OnClickListener {
    final PlaylinksLayout layout;

    public PlaylinkClickListener(PlaylinksLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View clickView) {
        String nameTag = (String) clickView.getTag();
        PlaylinksLayout.requestPlaylinks(this.layout, nameTag);

        for (int i = 0; i < PlaylinksLayout.getPlaylinkContainer(this.layout).getChildCount(); i++) {
            PlaylinksLayout.getPlaylinkContainer(this.layout).getChildAt(i).setSelected(false);
        }

        clickView.setSelected(true);
    }
}
