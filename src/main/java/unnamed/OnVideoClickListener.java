/*
 * Callback that VideoAdapter invokes through VideoClickListener when a row's play button is
 * tapped.
 */
package unnamed;

import com.fenvolin.rc.web.bean.VideoBean;

public interface OnVideoClickListener {
    void onVideoClick(VideoBean video);
}
