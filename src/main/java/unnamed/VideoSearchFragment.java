/*
 * Shows videos in a ListView, with a search header above it and a paging footer below. Results
 * come from one of three places: the arguments bundle (keyword plus a parcelled VideoBeanArray),
 * the remote controller's cached hot list when the keyword is empty, or a paged URL that search
 * builds and runs as a SearchRequestTask on the shared TaskExecutor. That task writes back
 * pageSize, page and queryHash, so each search reads those fields as the last result left them.
 * Video clicks go to SearchVideoClickListener, which works with the actionListener taken in
 * onAttach.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.VideoBean;
import com.fenvolin.rc.web.bean.VideoBeanArray;
import com.fenvolin.rc.widget.SearchFooter;
import com.fenvolin.rc.widget.SearchHeader;

import java.net.URLEncoder;

/**
 * Shows video search results; an empty keyword shows cached hot videos instead.
 */
public final class VideoSearchFragment extends Fragment {

    /***
     * 历史搜索关键词视图
     */
    SearchHeader header;

    /***
     * 搜索结果列表
     */
    ListView listView;

    /**
     * 搜索结果Footer
     */
    SearchFooter         footer;
    /**
     * 顶层的容器，用来弹出剧集dialog
     */
    FrameLayout container;
    /**
     * 搜索结果适配器
     */
    VideoAdapter adapter;
    /**
     * 空视图
     */
    TextView                 emptyText;

    /**
     * 进度条
     */
    ProgressBar              progressBar;

    /**
     * 默认每页显示10个数据
     */
    int defaultPageSize = 10;

    /**
     * pageSize and page are set only by resetPaging and by SearchRequestTask after each result.
     */
    int pageSize;
    /**
     * After resetPaging, page equals firstPage; a repeated keyword uses whatever page the last
     * result stored.
     */
    int page;
    /**
     * Pages are counted from 1.
     */
    final int firstPage = 1;

    /**
     * 缓存查询的hash值
     */
    int queryHash,lastQueryHash;

    /**
     * 是否在加载中
     */
    boolean loading = false;
    /**
     * Set only when the host activity implements VideoActionListener; otherwise stays null and
     * single-episode picks are dropped.
     */
    VideoActionListener actionListener;

    /**
     * Inflates with a null parent, which is why lint is suppressed; the fragment manager attaches
     * the returned root itself.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_result, null);
        listView = (ListView) v.findViewById(R.id.video_list);
        View header = inflater.inflate(R.layout.include_header_search, null);
        this.header = (SearchHeader) header;
        // The header is added before setAdapter in onViewCreated, the order ListView needs on
        // older platforms.
        listView.addHeaderView(header);

        footer = (SearchFooter)inflater.inflate(R.layout.include_list_footer, null);
        // A footer click searches the header's current text again, which loads the next page for
        // an unchanged keyword.
        footer.setOnClickListener(headerClickListener);
        this.progressBar = (ProgressBar) v.findViewById(R.id.loading_bar);
        this.emptyText = (TextView) v.findViewById(R.id.empty_search);
        this.container = (FrameLayout)v.findViewById(R.id.search_root);
        return v;
    }

    @Override
    public void onViewCreated( View v,  Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The adapter is created here, after onCreateView, because search("") below fills it and
        // also needs the progress bar and empty text from onCreateView.
        adapter = new VideoAdapter(getActivity());
        adapter.setOnVideoClickListener(videoListener);
        listView.setAdapter(adapter);
        String inputText = "";
        Bundle data = getArguments();
        // With arguments, results passed in are shown directly and no request is made; without
        // them, hot videos are shown.
        if (data != null){
            // The header shows the keyword passed in, and parcelData in the same bundle holds its
            // matches.
            inputText = data.getString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN);
            // A missing parcelData entry gives null, which shows the no-result text instead of a
            // list.
            VideoBeanArray array = data.getParcelable("parcelData");
            this.progressBar.setVisibility(View.GONE);
            if (array == null) {
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyText.setText(R.string.clue_no_search_video);//无结果搜索
            } else {
                this.emptyText.setVisibility(View.GONE);
                this.adapter.setVideos(array.getVideoBeans());
                // An index of 1 means exactly one result, which is opened at once.
                if (array.index == 1){
                    this.videoListener.onVideoClick((VideoBean) array.getVideoBeans().get(0));
                }
            }
        }else {
            // The startup search is called directly, not through searchListener, because the
            // header's callback is set only below.
            search("");
        }


        // The header's text and tag are set after the results, whichever branch ran above.
        this.header.setInputText(inputText);
        // The tag holds the hash of the starting text; a null keyword in the arguments would fail
        // here.
        this.header.setTag(inputText.hashCode());
        this.header.setCallback(searchListener);
    }

    @Override
    public void onDestroy() {
        // Stops the executor from getInstance() when this fragment is destroyed.
        TaskExecutor.getInstance().shutdown();
        super.onDestroy();
    }

    /**
     * Example: afterwards pageSize is 10 and page is 1, so the next URL carries page=1 and
     * count=10.
     */
    private void resetPaging(){
        this.pageSize = defaultPageSize;
        this.page = firstPage;
    }

    /**
     * 根据关键词搜索视频，如果关键词为空，则显示热门视频
     * @param keyword 关键词
     */
    final void search(String keyword){

        // Null or empty keyword: hot videos come from the cache with no request, and the footer is
        // removed since there is no paging.
        if (TextUtils.isEmpty(keyword)) {
            //热门视频
            resetPaging();
            this.progressBar.setVisibility(View.GONE);
            // This reads BaseApplication.remoteController, so the controller must be bound before
            // any empty-keyword search.
            VideoBeanArray array = BaseApplication.remoteController.getVideoList();
            if (array == null || array.getVideoBeans() == null) {
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyText.setText(R.string.clue_no_search_video);//默认没有热门视频
            } else {
                this.emptyText.setVisibility(View.GONE);
                this.adapter.setVideos(array.getVideoBeans());
            }
            listView.removeFooterView(footer);
        } else {
            // queryHash comes from the last result, so repeating the same keyword fetches the next
            // page; a new keyword restarts at page 1.
            int key = keyword.hashCode();
            //search only page one when key changes
            if (queryHash != key) {
                resetPaging();
            }
            // The single-argument URLEncoder.encode uses the platform default charset.
            String url = String.format(
                            "http://api.remote-tv.example/v2/search/entries?can_play=1&catalog_range=12,14,22,15,20,27&platform=android&kw=%s&page=%d&count=%d"
                            , URLEncoder.encode(keyword), page, pageSize);
            // Shown just before the task is queued; this method never hides them again.
            this.progressBar.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.header.showProgress();

            // The keyword hash travels with the request so the result can tell a new query from a
            // further page.
            SearchRequestTask task = new SearchRequestTask(this, url, key);
            // Runs on the executor from getInstance, the same one onDestroy shuts down.
            TaskExecutor.getInstance().execute(task);

        }
    }
    /**
     * 搜索历史回调接口
     * 单击历史搜索
     */
    private SearchKeywordListener searchListener = new SearchTextCallback(this);
    /**
     * header搜索按钮点击事件
     */
    private View.OnClickListener headerClickListener = new HeaderSearchClickListener(this);
    /**
     * footer搜索按钮点击事件
     */
    private View.OnClickListener footerClickListener = new FooterSearchClickListener(this);

    /**
     * 视频点击事件，剧集数为多集和单集分别处理
     */
    OnVideoClickListener videoListener = new SearchVideoClickListener(this);


    /**
     * Runs before onCreateView, so actionListener is already set before any click can arrive.
     */
    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        if (activity instanceof VideoActionListener) {
            actionListener = (VideoActionListener) activity;
        }
    }
}
