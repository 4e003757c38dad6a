package unnamed;

import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class VideoListCallback extends ParsedRequest {
    final RemoteService service;

    public VideoListCallback(RemoteService remoteService, String str, int i) {
        super(str, i);
        this.service = remoteService;
    }

    @Override
    public final Object parseBody(String str) {
        return JsonParser.parseVideoList(str);
    }

    @Override
    public final void onResult(Object obj, boolean fromCache, int i, String str) {
        VideoBeanArray videoBeanArray = (VideoBeanArray) obj;
        if (!fromCache && videoBeanArray != null) {
            RemoteService.setVideoList(this.service, videoBeanArray);
        }
    }
}
