/*
 * Holds the adapter and one video, and on a click passes that video to the adapter's current
 * listener. The click is skipped while no listener is set.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.web.bean.VideoBean;

final class VideoClickListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final VideoBean video;

    VideoClickListener(VideoAdapter adapter, VideoBean video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(video);
        }
    }
}
