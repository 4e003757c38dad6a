package unnamed;

import com.fenvolin.rc.sevice.RemoteService;

import java.util.ArrayList;

public final class DeviceListCallback extends AppListRequest {
    final RemoteService service;

    public DeviceListCallback(RemoteService remoteService, String str, String str2, String str3) {
        super(str, str2, str3);
        this.service = remoteService;
    }

    @Override
    public final void onResponse(Object obj, boolean fromCache, int i, String str) {
        onAppListLoaded((ArrayList) obj);
    }

    @Override
    public final void onAppListLoaded(ArrayList<AppItem> arrayList) {
        if (arrayList == null) {
            arrayList = RemoteService.getAppList(this.service);
        }
        RemoteService.setAppList(this.service, arrayList);
        RemoteService.notifyAppListChanged(this.service);
    }
}
