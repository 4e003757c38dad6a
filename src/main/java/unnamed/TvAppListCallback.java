/*
 * Stores the TV's app list, fetched by AppListRequest, into the RemoteService and notifies the
 * service of the change.
 */
package unnamed;

import com.fenvolin.rc.sevice.RemoteService;

import java.util.ArrayList;

public final class TvAppListCallback extends AppListRequest {
    final RemoteService service;

    public TvAppListCallback(RemoteService remoteService, String address, String port, String pattern) {
        super(address, port, pattern);
        this.service = remoteService;
    }

    @Override
    public final void onResponse(Object result, boolean isError, int statusCode, String errorMessage) {
        // isError and statusCode are ignored; only a null result counts as failure.
        onAppListLoaded((ArrayList) result);
    }

    @Override
    public final void onAppListLoaded(ArrayList<AppItem> arrayList) {
        if (arrayList == null) {
            // On null the service's current list is written back, so its listeners are still
            // notified, with the old list.
            arrayList = RemoteService.getAppList(this.service);
        }
        RemoteService.setAppList(this.service, arrayList);
        RemoteService.notifyAppListChanged(this.service);
    }
}
