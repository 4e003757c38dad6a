/*
 * Click listener that runs a search with whatever text the fragment's header input holds, by
 * calling the fragment's search method.
 */
package unnamed;

import android.view.View;

final class HeaderSearchClickListener implements View.OnClickListener {
    final VideoSearchFragment fragment;

    HeaderSearchClickListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String search = fragment.header.getInputText();
        fragment.search(search);
    }
}
