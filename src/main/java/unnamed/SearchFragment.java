/*
 * A two-page app search screen. Page 0 is a grid of apps loaded from the remote controller, and
 * page 1 is a list of market apps under a search header. Tab highlights and pager position are
 * kept in step through onClick and SearchPageChangeListener, both of which go through selectTab. A
 * keyword search sends a request whose response is matched against the header's tag, the keyword
 * hash. An empty keyword shows the controller's cached market result instead. Grid data arrives
 * through SearchResultCallback, which is registered only between onStart and onStop. Every load
 * refreshes the install states of both adapters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.widget.SearchHeader;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class SearchFragment extends Fragment implements View.OnClickListener {

    // 宿主界面
    AppActionListener host;

    // 搜索结果加载回调
    private AppListListener resultCallback = new SearchResultCallback(this);

    // 翻页回调
    private ViewPager.OnPageChangeListener pageChangeListener = new SearchPageChangeListener(this);

    // 点击事件回调
    private SearchKeywordListener keywordListener = new AppSearchKeywordListener(this);

    // 点击事件回调
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    // 长点击事件回调
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AppLongClickListener(this);

    // 状态变化回调
    private AppStatusListener adapterCallback = new AppStatusForwarder(this);

    // 标签栏
    View tabFirst;

    // 标签栏
    View tabSecond;

    // 视图翻页器
    private ViewPager pager;

    // 视图翻页器适配器
    private TwoPageAdapter pagerAdapter;

    /**
     * Header view above the history list. Its tag holds the hash of the last searched keyword,
     * which SearchResultTask compares with each response.
     */
    SearchHeader searchHeader;

    // 搜索结果网格视图适配器
    SearchResultAdapter gridAdapter;

    // 搜索结果加载进度条
    ProgressBar gridProgress;

    // 搜索结果界面提示
    TextView gridEmptyText;

    // 历史记录适配器
    MarketAppAdapter listAdapter;

    // 历史记录加载进度条
    ProgressBar listProgress;

    // 历史记录界面提示
    TextView listEmptyText;

    // 弹出应用操作菜单，未提供图标时使用默认图标
    static void showAppActionDialog(SearchFragment fragment, AppItem item, Drawable icon) {
        // A null item shows nothing. The menu entries come from R.array.app_actions, and
        // AppActionDialogListener maps entry 0 to open and any other entry to uninstall.
        if (item != null) {
            Dialog dialog = ThemedDialogs.newHoloDarkDialogBuilder(fragment.getActivity()).setTitle(item.name)
                    .setIcon(icon == null ? fragment.getResources().getDrawable(R.drawable.ic_app_default) : icon)
                    .setItems(R.array.app_actions, new AppActionDialogListener(fragment, item)).create();
            // Replaces the theme's window background before the dialog is shown.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.app_dialog_bg);
            dialog.show();
        }
    }

    /**
     * Gives other classes in the package access to the private search method.
     */
    static void startSearch(SearchFragment fragment, String kw) {
        fragment.search(kw);
    }

    /**
     * Used by SearchPageChangeListener to keep the tab highlight in line with swipes.
     */
    static void updateTabSelection(SearchFragment fragment, boolean first) {
        fragment.selectTab(first);
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params from XML are not applied.
        View root = inflater.inflate(R.layout.fragment_app_search, null);
        ScreenAdapter.adaptView(root, null, ComputeMode.COMPUTE_BY_HEIGHT);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定视图
        tabFirst = view.findViewById(R.id.video_search_tab_first);
        tabSecond = view.findViewById(R.id.video_search_tab_second);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        // Tapping a tab goes through onClick, which selects the tab and moves the pager. Swiping
        // goes the other way, through pageChangeListener.
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        // Page 0 is the grid of apps; SearchResultCallback fills its adapter.
        ArrayList<View> pages = new ArrayList<>();
        View page = getLayoutInflater(null).inflate(
                R.layout.page_app_grid, null);
        FragmentActivity activity = getActivity();
        gridAdapter = new SearchResultAdapter(activity);
        gridProgress = (ProgressBar) page.findViewById(R.id.frame_progress);
        gridEmptyText = (TextView) page.findViewById(R.id.frame_empty);
        GridView gridView = (GridView) page.findViewById(R.id.frame_grid);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        pages.add(page);
        // Page 1 is the history list. The search header is added before setAdapter, which older
        // platform versions require.
        page = getLayoutInflater(null).inflate(R.layout.page_app_history,
                null);
        activity = getActivity();
        listAdapter = new MarketAppAdapter(activity);
        listProgress = (ProgressBar) page.findViewById(R.id.frame_progress);
        listEmptyText = (TextView) page.findViewById(R.id.frame_empty);
        ListView listView = (ListView) page.findViewById(R.id.frame_list);
        searchHeader = (SearchHeader) getLayoutInflater(null).inflate(
                R.layout.include_header_search_app, null);
        listView.addHeaderView(searchHeader);
        listView.setAdapter(listAdapter);
        listAdapter.setStatusListener(adapterCallback);
        pages.add(page);
        // 分配适配器
        pagerAdapter = new TwoPageAdapter(this, pages);
        // The pages were added grid first, then list. onClick's setCurrentItem(0) and
        // setCurrentItem(1) and the even/odd test in SearchPageChangeListener rely on that order.
        pager.setAdapter(pagerAdapter);
        // 初始化两个子界面数据
        String kw = "";
        Bundle bundle = getArguments();
        // When the arguments carry the speech keyword, the list shows the passed parcel list, or
        // the no-result text if it is missing.
        if (bundle != null && bundle.containsKey(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN)) {
            kw = bundle.getString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN);
            ArrayList extra = bundle.getParcelableArrayList("parcelData");
            listProgress.setVisibility(View.GONE);
            if (extra == null) {
                listEmptyText.setVisibility(View.VISIBLE);
                listEmptyText.setText(R.string.search_app_no_result);
            } else {
                listEmptyText.setVisibility(View.GONE);
                listAdapter.setItems(extra);
            }
            //情况2：语音搜索，转到第二页
            tabSecond.postDelayed(new SearchFragmentDelayedClickRunnable(this), 150L);
            // For a speech search, a click on the second tab is posted with a 150 ms delay to move
            // the pager to page 1; selectTab highlights that tab straight away.
            selectTab(false);
        } else {
            //情况1：其它，有参数时转到第二页，否则转到第一页
            tabFirst.postDelayed(new InitialTabClickRunnable(this, bundle), 150L);
            // Without the speech keyword, InitialTabClickRunnable picks page 1 if there are any
            // arguments and page 0 otherwise. An empty search fills the list from the cached
            // market result without a request.
            search("");
            selectTab(true);
        }

        // The tag is set to the keyword hash before the callback is attached, so later responses
        // can be matched against it.
        searchHeader.setInputText(kw);
        searchHeader.setTag(Integer.valueOf(kw.hashCode()));
        searchHeader.setCallback(keywordListener);
    }

    @Override
    public final void onStart() {
        // The grid listener is added here and removed in onStop, so grid updates only arrive while
        // the fragment is started. The grid's progress bar stays visible until
        // SearchResultCallback receives the list that loadAppList requests.
        super.onStart();
        // 进入页面执行搜索
        BaseApplication.remoteController.addAppListListener(resultCallback);
        //进度条显示
        gridProgress.setVisibility(View.VISIBLE);
        gridEmptyText.setVisibility(View.GONE);
        BaseApplication.remoteController.loadAppList();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // 取消监听
        BaseApplication.remoteController.removeAppListListener(resultCallback);
    }

    //输入框搜索
    private void search(String kw) {
        //第一种情况
        if (TextUtils.isEmpty(kw)) {
            //隐藏进度条
            searchHeader.hideProgress();
            // With an empty keyword, no request is sent. The list shows the market result cached
            // by the remote controller, or the no-result text if there is none.
            listProgress.setVisibility(View.GONE);
            MarketAppResult appResult = BaseApplication.remoteController.getMarketAppResult();
            if (null != appResult) {
                listEmptyText.setVisibility(View.GONE);
                listAdapter.setItems(appResult.apps);
                // Install states are refreshed whenever the list gets new items.
                refreshInstallStates();
            } else {
                listEmptyText.setVisibility(View.VISIBLE);
                listEmptyText.setText(R.string.search_app_no_result);
            }
        }
        //第二种情况
        else {
            // The tag is updated before the request, so a reply for an older keyword is dropped.
            // For example, typing "ab" and then "abc" leaves the hash of "abc" on the tag, and a
            // late reply tagged with the hash of "ab" fails the comparison.
            searchHeader.setTag(Integer.valueOf(kw.hashCode()));
            searchHeader.showProgress();
            listProgress.setVisibility(View.VISIBLE);
            listEmptyText.setVisibility(View.GONE);
            int keywordHash = kw.hashCode();
            String url;
            // The device-side channel and version come from the current device. Without a device,
            // "default" and 0 are sent.
            DeviceInfo device = BaseApplication.remoteController.getCurrentDevice();
            String channelClient = DeviceUtil.getChannel(getActivity());
            int verCodeClient = DeviceUtil.getVersionCode(getActivity());
            String channelServer;
            int verCodeServer;
            // 连接成功状态
            if (device != null) {
                channelServer = device.channel;
                verCodeServer = device.versionCode;
            } else {
                channelServer = "default";
                verCodeServer = 0;
            }
            // The keyword is URL-encoded with the platform default charset; the other values are
            // inserted as they are.
            url = String.format("http://api.example/q?action=search&platform=android&kw=%s&channel=%s&ver=%d&tv_channel=%s&tv_ver=%d",
                    URLEncoder.encode(kw), channelClient, verCodeClient, channelServer, verCodeServer);
            // The keyword hash becomes the request tag. SearchResultTask compares the parsed
            // result's tag with the header's tag.
            ParsedRequest request = new SearchResultTask(this, url, keywordHash);
            TaskExecutor.getInstance().execute(request);
        }
    }

    /**
     * Runs InstallStateUpdater on the shared executor over the current items of both adapters, so
     * a change on either page refreshes both.
     */
    final void refreshInstallStates() {
        TaskExecutor.getInstance().execute(new InstallStateUpdater(this,
                gridAdapter.getItems(), listAdapter.getItems()));
    }

    @Override
    public final void onClick(View v) {
        // Only the two tab ids are handled. Page indexes 0 and 1 follow the order in which the
        // pages were added in onViewCreated.
        switch (v.getId()) {
            case R.id.video_search_tab_first:
                selectTab(true);
                pager.setCurrentItem(0);
                break;
            case R.id.video_search_tab_second:
                selectTab(false);
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one tab is marked selected at a time.
     */
    private void selectTab(boolean first) {
        tabFirst.setSelected(first);
        tabSecond.setSelected(!first);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Otherwise host stays null. The click handlers check host for null before using it.
        if (activity instanceof VideoActionListener) {
            host = (AppActionListener) activity;
        }
    }
}
