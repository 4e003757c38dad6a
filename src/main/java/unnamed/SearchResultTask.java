/*
 * Search request for the history list. parseBody turns the body into a MarketAppResult, and
 * onResponse hides both progress indicators and then updates the list. A null result clears the
 * list and shows the no-result text. A result whose tag differs from the hash stored on the search
 * header belongs to an older keyword and is dropped, which leaves the list unchanged.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.web.bean.MarketAppBean;

import java.util.ArrayList;

final class SearchResultTask extends ParsedRequest {
    final SearchFragment fragment;

    SearchResultTask(SearchFragment fragment, String url, int tag) {
        super(url, tag);
        this.fragment = fragment;
    }

    @Override
    public final Object parseBody(String body) {
        return JsonParser.parseMarketAppResult(body);
    }

    @Override
    public final void onResponse(Object result, boolean isError, int statusCode, String errorMessage) {
        MarketAppResult appResult = (MarketAppResult) result;
        fragment.listProgress.setVisibility(View.GONE);
        fragment.searchHeader.hideProgress();
        if (null == appResult) {
            fragment.listAdapter.clearItems();
            fragment.listEmptyText.setVisibility(View.VISIBLE);
            fragment.listEmptyText.setText(R.string.search_app_no_result);
            return;
        }
        // A missing or non-Integer tag leaves no keyword to match against, so the response is
        // ignored.
        if (!(fragment.searchHeader.getTag() instanceof Integer)) {
            return;
        }
        int keywordHash = ((Integer) fragment.searchHeader.getTag()).intValue();
        // 只处理与当前输入关键字对应的结果
        if (appResult.tag != keywordHash) {
            return;
        }
        ArrayList<MarketAppBean> beans = appResult.apps;
        if (beans.isEmpty()) {
            fragment.listAdapter.clearItems();
            fragment.listEmptyText.setVisibility(View.VISIBLE);
            fragment.listEmptyText.setText(R.string.search_app_no_result);
            return;
        }
        fragment.listAdapter.setItems(beans);
        fragment.refreshInstallStates();
    }
}
