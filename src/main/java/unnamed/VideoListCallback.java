/*
 * Fetches a video list for RemoteService. The body is parsed by JsonParser.parseVideoList.
 * onResult stores the parsed list in the service only when the request succeeded and produced a
 * list; otherwise the previous list is kept.
 */
package unnamed;

import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class VideoListCallback extends ParsedRequest {
    final RemoteService service;

    public VideoListCallback(RemoteService remoteService, String url, int tag) {
        super(url, tag);
        this.service = remoteService;
    }

    @Override
    public final Object parseBody(String body) {
        return JsonParser.parseVideoList(body);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        VideoBeanArray videoBeanArray = (VideoBeanArray) result;
        if (!isError && videoBeanArray != null) {
            RemoteService.setVideoList(this.service, videoBeanArray);
        }
    }
}
