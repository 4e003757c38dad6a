package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

final class MixedPagerAdapter<T extends View> extends TabPagerAdapter<T> {

    final AppsFragment owner3;

    MixedPagerAdapter(AppsFragment owner) {
        super(owner);
        this.owner3 = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v;
        if (position % 2 == 0) {
            v = (T) owner3.getActivity().getLayoutInflater().inflate(R.layout.fragment_programs, null);
            GridView gridView = (GridView) v.findViewById(R.id.grid_app);
            owner3.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            owner3.emptyView = (TextView) v.findViewById(R.id.empty_view);
            owner3.emptyView.setVisibility(View.GONE);
            gridView.setOnItemClickListener(owner3);
            gridView.setOnItemLongClickListener(owner3);
            container.addView(v);
        } else {
            FenvolinWebView webView = (FenvolinWebView) owner3.getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_program_list, null);
            container.addView((v = webView));
            String url = position % 2 == 0 ? "http://api.tvremote.example/api/my_apps?channel=%s&ip=%s&platform=%s&ver=%d&src=%s"
                    : "http://api.tvremote.example/api/embed_page?channel=%s&ip=%s&platform=%s&ver=%d&src=%s";
            url = owner3.formatUrl(url);
            ScreenAdapter.adaptView(v, null, ComputeMode.COMPUTE_BY_HEIGHT);
            owner3.configureWebView(webView.getWebView());
            webView.loadUrl(url);
            webView.setLoadListener(position % 2 == 0 ? null : owner3.webListener);
        }
        return v;
    }

}
