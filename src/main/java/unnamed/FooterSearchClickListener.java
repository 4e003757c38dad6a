/*
 * Click listener that takes the text currently typed in the fragment's header and runs the
 * fragment's search with it.
 */
package unnamed;

import android.view.View;

final class FooterSearchClickListener implements View.OnClickListener {
    final VideoSearchFragment fragment;

    FooterSearchClickListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String search = fragment.header.getInputText();
        fragment.search(search);
    }
}
