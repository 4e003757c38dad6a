/*
 * Feeds VideoBean rows to a list. It builds on BaseListAdapter, using its items list and its
 * inflate and loadImage helpers. Each bind fills child views found through CachedViewFinder and
 * gives the play button a new VideoClickListener holding that row's video. That listener reads the
 * adapter's listener field only at click time, so setOnVideoClickListener works whether it is
 * called before or after rows are bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.web.bean.VideoBean;

import java.util.ArrayList;

public final class VideoAdapter extends BaseListAdapter<VideoBean> {

    /**
     * Package-private so VideoClickListener can read it when a click happens.
     */
    OnVideoClickListener listener;

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        VideoBean video = getItem(position);
        if (view == null) {
            view = super.inflate(R.layout.item_list_video_layout);
        }
        ImageView imageView = CachedViewFinder.findCachedView(view, R.id.video_item_thumb);
        TextView title = CachedViewFinder.findCachedView(view, R.id.video_item_title);
        TextView subTitle = CachedViewFinder.findCachedView(view, R.id.video_item_sub_title);
        TextView episodes = CachedViewFinder.findCachedView(view, R.id.video_item_episodes);
        TextView date = CachedViewFinder.findCachedView(view, R.id.video_item_date);
        Button play = CachedViewFinder.findCachedView(view, R.id.video_item_play);
        // An episodeType of 1 labels the button "播放" (play); any other value labels it "选集"
        // (choose episode).
        if (video.episodeType == 1) { // 单集节目
            play.setText("播放");
        } else {
            play.setText("选集");
        }
        // A new listener on every bind keeps a recycled row from firing with its previous video.
        play.setOnClickListener(new VideoClickListener(this, video));
        super.loadImage(video.imageUrl, imageView);
        title.setText(video.getTitle());
        subTitle.setText(video.subTitle);
        episodes.setText(video.episodes);
        date.setText(video.date);
        return view;
    }

    /* ----------- change data ----------- */

    public final void setVideos(ArrayList<VideoBean> videos) {
        // With a non-empty list, notifyDataSetChanged runs twice: once inside appendVideos and
        // once here.
        items.clear();
        appendVideos(videos);
        // A null or empty list still shows the cleared rows.
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves items unchanged and sends no change notification.
     */
    public final void appendVideos(ArrayList<VideoBean> videos) {
        if (videos != null && !videos.isEmpty()) {
            items.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so a caller who changes it must call notifyDataSetChanged.
     */
    public final ArrayList<VideoBean> getVideos() {
        return items;
    }

    public final void clearVideos() {
        items.clear();
        notifyDataSetChanged();
    }

    /* ----------- setter ----------- */

    public final void setOnVideoClickListener(OnVideoClickListener listener) {
        // Can be null; clicks are then ignored by VideoClickListener.
        this.listener = listener;
    }
}
