/*
 * Handles a click on a search result by branching on episodeCount; the single-episode path calls
 * actionListener only if one is set, and the other path inflates a PlaylinksLayout and shows it in
 * the fragment's container.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.widget.PlaylinksLayout;

/**
 * 搜索结果列表，视频点击事件
 * 对于单集节目，不显示剧集选择界面，直接交给监听器处理
 * 对于多集节目，显示剧集选择界面
 */
final class SearchVideoClickListener implements OnVideoClickListener {
    final VideoSearchFragment fragment;

    SearchVideoClickListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoClick(VideoBean video) {
        // Only exactly 1 counts as single; 0 or any other count opens the episode chooser.
        if (video.episodeCount == 1) {
            if (fragment.actionListener != null){
                fragment.actionListener.onVideoPicked(video);
            }
        } else {
            //显示剧集选择页面
            View root = fragment.getLayoutInflater(null).inflate(R.layout.dialog_playlinks, null);
            PlaylinksLayout playlinks = (PlaylinksLayout) root;
            playlinks.show(video, fragment.container, fragment.actionListener);
        }
    }
}
