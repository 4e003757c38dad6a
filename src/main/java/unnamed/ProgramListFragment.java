/*
 * Single-page fragment that shows the program list in a FenvolinWebView. It is inflated in
 * onCreateView, configured and loaded in onViewCreated, and stopped in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

public class ProgramListFragment extends BaseWebFragment implements WebPage {

    private String tag = ProgramListFragment.class.getSimpleName();
    private FenvolinWebView webView;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_list, null);
        ScreenAdapter.adaptView(view, null, ComputeMode.COMPUTE_BY_HEIGHT);
        // Assigned here so getWebView returns it when super.onViewCreated attaches the load
        // listener.
        webView = (FenvolinWebView) view.findViewById(R.id.fenvolin_web_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript and the bridge must be set up before the page loads, so its scripts can reach
        // the bridge.
        this.configureWebView(webView.getWebView());
        String programListUrl = "http://api.tvremote.example/api/program_list?channel=%s&ip=%s&platform=%s&ver=%d&src=%s";
        // Fills in channel, IP, platform, version code and source from the current device and app.
        programListUrl = formatUrl(programListUrl);
        webView.loadUrl(programListUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any page still loading once the fragment is destroyed.
        webView.stopLoading();
    }

    @Override
    public final FenvolinWebView getWebView() {
        return this.webView;
    }
}
