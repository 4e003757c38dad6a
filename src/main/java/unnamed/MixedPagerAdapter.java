/*
 * Pager adapter for AppsFragment's grid mode. Even pages inflate the native app grid and hand its
 * progress bar and empty view to the fragment; odd pages build a configured web view loading the
 * embed page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

final class MixedPagerAdapter<T extends View> extends TabPagerAdapter<T> {

    MixedPagerAdapter(AppsFragment owner) {
        super(owner);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v;
        // Even positions get the grid, which the load task's result fills in.
        if (position % 2 == 0) {
            v = owner.getActivity().getLayoutInflater().inflate(R.layout.fragment_programs, null);
            GridView gridView = (GridView) v.findViewById(R.id.grid_app);
            // Each new grid page overwrites the fragment's references, so onAppsLoaded updates the
            // most recently inflated grid page's views.
            owner.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            owner.emptyView = (TextView) v.findViewById(R.id.empty_view);
            owner.emptyView.setVisibility(View.GONE);
            // The fragment handles taps and long presses on the grid.
            gridView.setOnItemClickListener(owner);
            gridView.setOnItemLongClickListener(owner);
            container.addView(v);
        } else {
            FenvolinWebView webView = (FenvolinWebView) owner.getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_program_list, null);
            container.addView((v = webView));
            // Only odd positions reach this branch, so the embed_page URL is the one loaded.
            String url = position % 2 == 0 ? "http://api.tvremote.example/api/my_apps?channel=%s&ip=%s&platform=%s&ver=%d&src=%s"
                    : "http://api.tvremote.example/api/embed_page?channel=%s&ip=%s&platform=%s&ver=%d&src=%s";
            url = owner.formatUrl(url);
            // Web view setup runs before loading: scaling, then JavaScript and the bridge, then
            // the URL, then the panel listener.
            ScreenAdapter.adaptView(v, null, ComputeMode.COMPUTE_BY_HEIGHT);
            owner.configureWebView(webView.getWebView());
            webView.loadUrl(url);
            webView.setLoadListener(position % 2 == 0 ? null : owner.webListener);
        }
        return v;
    }

}
