package unnamed;

import com.fenvolin.rc.web.bean.VideoBean;

/**
 * 选择剧集和视频的监听器
 */
public interface VideoActionListener {
    /**
     * 选中某个视频
     */
    void onVideoPicked( VideoBean video);

    /**
     * 选中某一集
     */
    void onItemPicked(SeriesItem item);
}
