/*
 * Extends ListView with a pull-down header that starts a refresh and a pull-up footer that starts
 * loading more. Drags resize the header or widen the footer's bottom margin at 1/1.8 of the finger
 * travel; a release past a threshold marks refreshing or loading and calls the load listener's
 * onRefresh or onLoadMore. A Scroller then animates the header height or footer margin back,
 * applied step by step in computeScroll, with scrollMode telling which. The view listens to its
 * own scroll events, forwards them to the caller's listener and keeps the item count the footer
 * checks need; callers end the work with stopRefresh and stopLoadMore.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenvolin.rc.R;

import unnamed.XListLoadListener;
import unnamed.XListViewClickListener;
import unnamed.XListViewLayoutListener;
import unnamed.XListViewScrollListener;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final static int SCROLL_DURATION = 400;
    /**
     * Footer margin in pixels that must be exceeded for a release to start loading.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    private OnScrollListener listener;
    private XHeaderView headerView;
    private RelativeLayout headerContent;
    private TextView headerTitle;
    /**
     * Header height that must be exceeded to refresh; it is zero until setPullThreshold is called,
     * and then any open header qualifies.
     */
    private int pullThreshold;
    /**
     * Last total from onScroll; it counts the header and footer rows, so totalItemCount - 1 is the
     * footer's position.
     */
    private int totalItemCount;
    private Scroller scroller;
    /**
     * 0 makes computeScroll drive the header height, 1 the footer margin.
     */
    private int scrollMode;
    private XListLoadListener loadListener;
    /**
     * -1 means no drag is being tracked; onTouchEvent fills it from the next event.
     */
    private float lastY = -1;
    private XFooterView footerView;
    private boolean footerAdded = false;
    private LinearLayout footerContainer;

    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;
    private boolean loadMoreRequested = false;
    private boolean loading = false;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registering through super keeps this view as the real scroll listener, since the
        // override below only stores the caller's listener.
        super.setOnScrollListener(this);

        headerView = new XHeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.head_contentLayout);
        headerTitle = (TextView) headerView.findViewById(R.id.rc_title);
        addHeaderView(headerView);

        footerView = new XFooterView(context);
        footerContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        footerContainer.addView(footerView, params);


        final ViewTreeObserver viewTreeObserver = headerView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new XListViewLayoutListener(this));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter and before the adapter is set, so the
        // list wraps the adapter with both header and footer.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerContainer);
        }
        super.setAdapter(adapter);
    }

    /**
     * Returns the value it stores.
     */
    public static int setPullThreshold(XListView xListView, int pullThreshold) {
        xListView.pullThreshold = pullThreshold;
        return pullThreshold;
    }

    public static void loadMore(XListView xListView) {
        xListView.startLoadMore();
    }

    public final void enablePullRefresh() {
        pullRefreshEnabled = true;
        headerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves load more enabled and the footer shown in normal state, with zero padding, loading
     * cleared and a click listener attached.
     */
    public final void finishLoadMore() {
        loadMoreEnabled = true;
        if (!loadMoreEnabled) {
            footerView.setBottomMargin(0);
            footerView.hide();
            footerView.setPadding(0, 0, 0, footerView.getHeight() * -1);
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.setPadding(0, 0, 0, 0);
            footerView.show();
            footerView.setState(XFooterView.STATE_NORMAL);
            footerView.setOnClickListener(new XListViewClickListener(this));
        }
    }

    public final void requestLoadMore() {
        // The flag is never cleared in this class, so every later idle stop on the last row starts
        // a load when none is running.
        loadMoreRequested = true;
    }

    public final void stopRefresh() {
        // With refreshing cleared first, resetHeader animates the header fully closed.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    public final void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(XFooterView.STATE_NORMAL);
        }
    }

    public final void setHeaderText( String title) {
        headerTitle.setText(title);
    }

    public final void setLoadListener(XListLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public static RelativeLayout getHeaderContent(XListView xListView) {
        return xListView.headerContent;
    }

    /**
     * Opens the header and starts a refresh from code. The height check reads the laid-out height,
     * which does not yet reflect the setVisibleHeight call just before it. The header is then
     * forced to loading and refreshing is set even when pull refresh is off, though onRefresh is
     * only called when it is on.
     */
    public final void startRefresh() {
        headerView.setVisibleHeight(pullThreshold);
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > pullThreshold) {
                headerView.setState(XHeaderView.STATE_READY);
            } else {
                headerView.setState(XHeaderView.STATE_NORMAL);
            }
        }
        refreshing = true;
        headerView.setState(XHeaderView.STATE_LOADING);
        notifyRefreshStarted();
    }

    private void dispatchScrollCallback() {
        // only the type is checked; no callback is made
        if (listener instanceof XListViewScrollListener) {
            OnScrollListener scrollListener = listener;
        }
    }

    /**
     * Examples with threshold 100: height 0 does nothing; refreshing at height 80 stays put;
     * refreshing at height 250 scrolls back to 100; not refreshing at height 80 scrolls to 0.
     */
    private void resetHeader() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (refreshing && height <= pullThreshold) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > pullThreshold) {
            finalHeight = pullThreshold;
        }
        scrollMode = 0;
        // The scroller's y holds the header height, which computeScroll copies back each frame.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        // Loading and the loading footer are set even when load more is disabled; only the
        // listener call depends on it.
        loading = true;
        footerView.setState(XFooterView.STATE_LOADING);
        if (loadMoreEnabled && loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose down event never arrived here, so the first move has a base.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        // A second finger going down or up changes nothing. Cancel and any other codes fall
        // through to the release branch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved down since the last event.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top row with the header open or the finger pulling down. Example: 90 px
                // of travel grows the header by 50.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    float newHeight = ( deltaY / 1.8f);
                    headerView.setVisibleHeight((int) newHeight + headerView.getVisibleHeight());
                    if (pullRefreshEnabled && !refreshing) {
                        if (headerView.getVisibleHeight() > pullThreshold) {
                            headerView.setState(XHeaderView.STATE_READY);
                        } else {
                            headerView.setState(XHeaderView.STATE_NORMAL);
                        }
                    }
                    // Keeps the list pinned to its first row while the header grows.
                    setSelection(0);
                    dispatchScrollCallback();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    float newHeight = (-deltaY / 1.8f);
                    int amount = (int) newHeight + footerView.getBottomMargin();
                    if (loadMoreEnabled && !loading) {
                        if (amount > PULL_LOAD_MORE_DELTA) {
                            footerView.setState(XFooterView.STATE_READY);
                        } else {
                            footerView.setState(XFooterView.STATE_NORMAL);
                        }
                    }
                    footerView.setBottomMargin(amount);
                }

                break;
            case MotionEvent.ACTION_UP:
            default:
                // Ends tracking so the next gesture starts from its own position.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release with the header past the threshold starts one refresh; resetHeader
                    // then settles the header at the threshold or closes it.
                    if (pullRefreshEnabled && !refreshing && headerView.getVisibleHeight() > pullThreshold) {
                        refreshing = true;
                        headerView.setState(XHeaderView.STATE_LOADING);
                        notifyRefreshStarted();
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // A release past 50 px of footer margin starts loading, and any margin is then
                    // animated back to zero.
                    if (loadMoreEnabled && !loading && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    int amount = footerView.getBottomMargin();
                    if (amount > 0) {
                        scrollMode = 1;
                        scroller.startScroll(0, amount, 0, -amount, SCROLL_DURATION);
                        invalidate();
                    }
                }
                break;
        }
        // The list still handles the event, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    public void computeScroll() {
        // Applies the scroller's current value while it runs; postInvalidate asks for another
        // frame, so this keeps stepping until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            dispatchScrollCallback();
        }
        super.computeScroll();
    }

    /**
     * Only stores the listener; this view stays registered with the list and forwards both
     * callbacks.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
        // A requested load more starts once scrolling stops with the last row visible, unless one
        // is still loading. getCount includes the header and footer rows.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreRequested && !loading && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding so the touch checks use the latest count.
        this.totalItemCount = totalItemCount;
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void notifyRefreshStarted() {
        // onRefresh needs both pull refresh enabled and a load listener.
        if (pullRefreshEnabled && loadListener != null) {
            loadListener.onRefresh();
        }
    }
}
