/*
 * Two-tab app screen whose ViewPager shows either a native grid of the device's apps plus an
 * embedded web page, or two web pages. The choice is made once in onCreateView from the current
 * device. In the grid mode an AppListLoadTask is started, and its result comes back through
 * onAppsLoaded and parseApps. Tab clicks and page swipes keep the two tab views' selected state in
 * step. Grid taps send open commands, and long presses open a dialog that AppDialogClickListener
 * handles.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.FenvolinWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用列表Fragment
 */
@Deprecated
public final class AppsFragment extends BaseWebFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AppListCallback {

    /**
     * Chosen in onCreateView and read by getWebView and onAppsLoaded, so those must not run before
     * the view is created.
     */
    private TabPagerAdapter<View> pagerAdapter;

    private View programTab;
    private View embedTab;
    private ViewPager pager;
    TextView emptyView;
    ProgressBar progressBar;
    /**
     * Only created in the grid mode, and cancelled in onDestroy.
     */
    private AppListLoadTask loadTask;

    @SuppressWarnings("unchecked")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, null);
        // Scales the inflated layout by screen height before the children are looked up.
        ScreenAdapter.adaptView(view, null, ComputeMode.COMPUTE_BY_HEIGHT);
        programTab = view.findViewById(R.id.tab_program);
        embedTab = view.findViewById(R.id.tab_embed);
        pager = (ViewPager) view.findViewById(R.id.pager);

        programTab.setOnClickListener(this);
        embedTab.setOnClickListener(this);
        pager.setOnPageChangeListener(this);

        DeviceInfo deviceInfo = BaseApplication.remoteController.getCurrentDevice();
        // With no current device, isDC is false and the version falls back to 6, so byGW is true.
        // For example, a device at version 4 always gets the web-only adapter.
        boolean isDC = deviceInfo != null ? deviceInfo.isDirectConnect() : false;
        deviceInfo = BaseApplication.remoteController.getCurrentDevice();
        int protocolVersion = deviceInfo != null ? deviceInfo.protocolVersion : 6;
        boolean byGW = protocolVersion >= 5 && !isDC;
        if (byGW) {
            this.pagerAdapter = new MixedPagerAdapter<View>(this);
            this.loadTask = new AppListLoadTask(this);
            DeviceInfo info = BaseApplication.remoteController.getCurrentDevice();
            // The port stays empty when there is no device, and becomes "default" when the device
            // has no HTTP port.
            String port = "";
            if (info != null) {
                port = TextUtils.isEmpty(info.httpPort) ? "default" : info.httpPort;
            }
            // Passes the device IP, the port and a two-slot URL pattern. The fragment itself was
            // handed to the task as the callback.
            this.loadTask.execute(getDeviceIp(), port, "http://%s:%s/app/list");
        } else {
            this.pagerAdapter = new WebPagerAdapter<View>(this);
        }
        pager.setAdapter(pagerAdapter);
        // The first page starts selected, to match the pager's initial item.
        selectTab(true);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Each tab click sets the selection directly as well, so the tabs update even if
        // onPageSelected does not fire.
        switch (view.getId()) {
            case R.id.tab_program:
                selectTab(true);
                pager.setCurrentItem(0);
                break;

            case R.id.tab_embed:
                selectTab(false);
                pager.setCurrentItem(1);
                break;

        }
    }

    /**
     * Exactly one of the two tabs is selected at any time.
     */
    private void selectTab(boolean isSelectProgram) {
        programTab.setSelected(isSelectProgram);
        embedTab.setSelected(!isSelectProgram);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // The true argument allows an in-flight load to be interrupted, so no result arrives
            // after the fragment is gone.
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Even pages belong to the program tab and odd pages to the embed tab, matching the
        // adapters' even/odd page split.
        selectTab(position % 2 == 0);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final FenvolinWebView getWebView() {
        // Returns null while the grid page is current, so callers must handle having no web view.
        return pagerAdapter.getCurrentView() instanceof FenvolinWebView ? (FenvolinWebView) pagerAdapter
                .getCurrentView() : null;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getAdapter() instanceof AppGridAdapter) {
            AppItem app = ((AppGridAdapter) adapterView.getAdapter()).getApp(position);
            // A null app is still consumed, so no dialog opens and no click follows.
            if (app == null)
                return true;
            ViewHolder holder = (ViewHolder) view.getTag();
            // Falls back to the launcher icon when the row has no ViewHolder tag.
            Drawable icon = holder != null ? holder.icon.getDrawable() : getResources().getDrawable(R.drawable.ic_launcher);
            AlertDialog.Builder builder = ThemedDialogs.newHoloDarkDialogBuilder(getActivity())
                    .setTitle(app.label)
                    .setIcon(icon)
                    .setItems(R.array.web_app_dialog, new AppDialogClickListener(this, app));
            Dialog dialog = builder.create();
            // The window background is replaced after create() and before show(), so the dialog
            // never appears with the theme's default background.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg);
            dialog.show();
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getAdapter() instanceof AppGridAdapter) {
            AppItem app = ((AppGridAdapter) adapterView.getAdapter()).getApp(position);
            // Taps are ignored while disconnected or when no app is at the position.
            if (app != null && BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected) {
                ToastUtils.showCustom(getString(R.string.action_open_app));
                BaseApplication.remoteController.sendCommand(ActionEvent.APP_OPEN.setExtra(app.packageName));
                if (webListener != null)
                    webListener.onClose();
            }
        }
    }

    @Override
    public final void onAppsLoaded(List<AppItem> result) {
        // progressBar and emptyView come from the grid page built by MixedPagerAdapter, so that
        // page must already have been instantiated.
        progressBar.setVisibility(View.GONE);
        // A null result means the load failed. The error text is shown, and the null list is still
        // passed to the grid below.
        if (result == null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.device_data_error);
            Logger.info("", "http: null");
        } else {
            emptyView.setVisibility(View.GONE);
            Logger.info("", "http: " + Arrays.toString(result.toArray()));
        }
        // When the web page is current, the loaded list is only logged and never reaches the grid.
        if (!(pagerAdapter.getCurrentView() instanceof FenvolinWebView)) {
            GridView grid = (GridView) pagerAdapter.getCurrentView().findViewById(R.id.grid_app);
            // Reuses the existing adapter so the grid keeps its state, and only creates one on the
            // first load.
            if (grid.getAdapter() != null) {
                ((AppGridAdapter) grid.getAdapter()).setItems(result);
            } else {
                grid.setAdapter(new AppGridAdapter(getActivity(), result));
            }
        }
    }

    @Override
    public final ArrayList<AppItem> parseApps(String data) {
        // Parsing is delegated so the load task can turn the raw response into AppItems.
        return DeviceInfoParser.parseAppList(data);
    }
}
