/*
 * Loads one page of video search results for VideoSearchFragment. parseBody turns the response
 * into a VideoBeanArray, and onResult applies it to the fragment's shared page, list, footer and
 * hash fields. On an error or an empty result it clears the list and shows the empty text instead,
 * and in every case it resets loading to false.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;

final class SearchRequestTask extends ParsedRequest {
    final VideoSearchFragment fragment;

    SearchRequestTask(VideoSearchFragment fragment, String url, int key) {
        super(url, key);
        this.fragment = fragment;
    }

    @Override
    public final Object parseBody(String s) {
        return JsonParser.parseVideoList(s);
    }

    /**
     * Results are shown only when isError is false and index, the total count, is non-zero;
     * otherwise the list is cleared.
     */
    @Override
    public final void onResult( Object result, boolean isError,
                               int statusCode,  String errorMessage) {
        fragment.header.hideProgress();
        fragment.footer.showEnd();
        fragment.progressBar.setVisibility(View.GONE);
        VideoBeanArray array = (VideoBeanArray) result;
        if (!isError && array != null && array.index != 0) {
            final int total = array.index;
            fragment.emptyText.setVisibility(View.GONE);
            //add 1 for next page
            fragment.page += 1;
            // With defaultPageSize 20 and total 45, page 3 gives 3*20 = 60 > 45, so pageSize
            // becomes 45 % 20 = 5.
            if (fragment.page * fragment.pageSize > total) {
                fragment.pageSize = total % fragment.defaultPageSize;
            }
            // With defaultPageSize 20 and total 45 this is -25 on page 1 and 15 on page 3, so it
            // is true only once page*defaultPageSize exceeds total by a full page.
            final boolean hasMore = (fragment.page * fragment.defaultPageSize - total) >= fragment.defaultPageSize;
            if (hasMore) {
                fragment.listView.removeFooterView(fragment.footer);
            } else {
                if (fragment.listView.getFooterViewsCount() <= 0) {
                    fragment.listView.addFooterView(fragment.footer);
                }
            }

            fragment.queryHash = array.getType();
            // A changed type value is taken as a new query and replaces the list; the same value
            // means a further page and is appended.
            if (fragment.queryHash != fragment.lastQueryHash) {
                fragment.lastQueryHash = fragment.queryHash;
                fragment.adapter.setVideos(array.getVideoBeans());
            } else {
                fragment.adapter.appendVideos(array.getVideoBeans());
            }
            // If a load leaves exactly one video, it is opened at once through videoListener.
            if (fragment.adapter.getVideos().size() == 1 && fragment.loading) {
                fragment.videoListener.onVideoClick((VideoBean) fragment.adapter.getVideos().get(0));
            }
        } else {
            fragment.listView.removeFooterView(fragment.footer);
            fragment.adapter.clearVideos();
            // search failed or has no result
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(R.string.clue_no_search_video);
            // Resetting both hashes to 0 makes the next successful result replace the list instead
            // of appending.
            fragment.queryHash = fragment.lastQueryHash = 0;
        }
        fragment.loading = false;
    }
}
