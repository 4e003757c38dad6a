/*
 * Web-only pager adapter for AppsFragment: each of the two pages is a FenvolinWebView configured
 * with the bridge and loading a device-specific URL.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

final class WebPagerAdapter<T extends View> extends TabPagerAdapter<T> {

    WebPagerAdapter(AppsFragment owner) {
        super(owner);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FenvolinWebView webView = (FenvolinWebView) owner.getActivity().getLayoutInflater().inflate(
                R.layout.fragment_program_list, null);
        container.addView(webView);
        // Page 0 loads my_apps and page 1 loads embed_page. Both patterns take the five values
        // that formatUrl supplies.
        String url = position % 2 == 0 ? "http://api.tvremote.example/api/my_apps?channel=%s&ip=%s&platform=%s&ver=%d&src=%s"
                : "http://api.tvremote.example/api/embed_page?channel=%s&ip=%s&platform=%s&ver=%d&src=%s";
        url = owner.formatUrl(url);
        // Scaling and bridge setup happen before loadUrl, so the first page load already has
        // JavaScript and the bridge.
        ScreenAdapter.adaptView(webView, null, ComputeMode.COMPUTE_BY_HEIGHT);
        owner.configureWebView(webView.getWebView());
        webView.loadUrl(url);
        // Only the odd embed page reports load events to the panel listener; the even page gets no
        // listener.
        webView.setLoadListener(position % 2 == 0 ? null : owner.webListener);
        return webView;
    }

}
