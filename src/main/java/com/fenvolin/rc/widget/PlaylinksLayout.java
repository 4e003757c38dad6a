/*
 * Panel that lists the playlinks of one video in pages of 30. show attaches the panel to a parent,
 * slides it in and wires the back button. It then builds one tab per page, each tagged with that
 * page's request URL and sharing one click listener, and clicks the first tab. requestPlaylinks
 * shows the progress bar, hides the empty text and runs a PlaylinksRequest on the shared
 * TaskExecutor. The static accessors expose the private views, adapter, video and pick listener to
 * other classes, and detaching the panel shuts that executor down.
 */
package com.fenvolin.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.web.bean.VideoBean;

import unnamed.MarketAppAdapter;
import unnamed.PlaylinkAdapter;
import unnamed.PlaylinkClickListener;
import unnamed.PlaylinksItemClickListener;
import unnamed.PlaylinksRemover;
import unnamed.PlaylinksRequest;
import unnamed.TaskExecutor;
import unnamed.VideoActionListener;

/**
 * com.fenvolin.rc.widget.PlaylinksLayout
 */

public class PlaylinksLayout extends LinearLayout {
    
    /**
     * Formatted with the entry id, the page size and a 1-based page number; tab index 1 of entry
     * 42 asks for count=30 and page=2.
     */
    private static final String PLAYLINK_URL = "http://tvapi.example/v2/base/entry/playlinks?source=android&entry_id=%d&count=%d&page=%d";
    
    /**
     * Used both as the request count and as the size of each tab's range.
     */
    private final int pageSize = 30;
    
    private OnClickListener tabClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    
    private LinearLayout playlinkContainer;
    private TextView titleView;
    private ImageButton backButton;
    private GridView gridView;
    private ListView listView;
    
    private VideoBean video;
    private VideoActionListener pickListener;
    
    private PlaylinkAdapter playlinkAdapter;
    
    private ProgressBar progressBar;
    private TextView emptyText;

    public static LinearLayout getPlaylinkContainer(PlaylinksLayout layout) {
        return layout.playlinkContainer;
    }

    public static PlaylinkAdapter setPlaylinkAdapter(PlaylinksLayout layout, PlaylinkAdapter playlinkAdapter) {
        layout.playlinkAdapter = playlinkAdapter;
        return playlinkAdapter;
    }

    // shows the progress bar and loads one page of playlinks in the background
    public static void requestPlaylinks(PlaylinksLayout layout, String url) {
        layout.progressBar.setVisibility(View.VISIBLE);
        layout.emptyText.setVisibility(View.GONE);
        // The URL's hash code is passed as the request's third argument.
        PlaylinksRequest request = new PlaylinksRequest(layout, url, url.hashCode());
        TaskExecutor.getInstance().execute(request);
    }

    public static VideoActionListener getPickListener(PlaylinksLayout layout) {
        return layout.pickListener;
    }

    public static PlaylinkAdapter getPlaylinkAdapter(PlaylinksLayout layout) {
        return layout.playlinkAdapter;
    }

    public static ProgressBar getProgressBar(PlaylinksLayout layout) {
        return layout.progressBar;
    }

    public static TextView getEmptyText(PlaylinksLayout layout) {
        return layout.emptyText;
    }

    public static ListView getListView(PlaylinksLayout layout) {
        return layout.listView;
    }

    public static GridView getGridView(PlaylinksLayout layout) {
        return layout.gridView;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(PlaylinksLayout layout) {
        return layout.itemClickListener;
    }

    public static VideoBean getVideo(PlaylinksLayout layout) {
        return layout.video;
    }

    public PlaylinksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once in the constructor; every tab that show builds gets this same tab listener.
        tabClickListener = new PlaylinkClickListener(this);
        itemClickListener = new PlaylinksItemClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        titleView = (TextView) findViewById(R.id.playlinks_title);
        gridView = (GridView) findViewById(R.id.playlinks_grid_view);
        listView = (ListView) findViewById(R.id.playlinks_list_view);
        backButton = (ImageButton) findViewById(R.id.back_button);
        playlinkContainer = (LinearLayout) findViewById(R.id.playlink_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyText = (TextView) findViewById(R.id.empty_text);
        
        // The grid and the list each get their own MarketAppAdapter instance.
        gridView.setAdapter(new MarketAppAdapter(getContext()));
        listView.setAdapter(new MarketAppAdapter(getContext()));
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Shuts down the instance returned by getInstance, the same executor requestPlaylinks
        // submits to.
        TaskExecutor.getInstance().shutdown();
    }

    public final void show(final VideoBean video, ViewGroup parent, VideoActionListener l) {
        this.video = video;
        // Adding a view that already has a parent throws IllegalStateException, so the panel must
        // be removed before show is called again.
        parent.addView(this);
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.playlinks_show_from_bottom);
        startAnimation(anim);
        pickListener = l;
        
        // PlaylinksRemover receives both this panel and the parent it was added to.
        backButton.setOnClickListener(new PlaylinksRemover(this, parent));
        
        final int totalCount = video.playlinkCount;
        // pageCount is the index of the last tab, not the number of tabs. With 30 per page, 75
        // links give 2 (tabs 0 to 2), 60 links give 1 (tabs 0 to 1) and no links give 0.
        int pageCount = 0;
        if (totalCount % pageSize == 0 && totalCount > 0) {
            pageCount = (totalCount / pageSize) - 1;
        } else {
            // The operands are ints, so the division truncates before Math.ceil sees it: 75 / 30
            // is 2.
            pageCount = (int) Math.ceil(totalCount / pageSize);
        }
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Runs pageCount + 1 times, at least once for any count from 0 up, so child 0 exists for
        // the click below.
        for (int index = 0; index <= pageCount; index++) {
            // Inflated with a null root, so the tab's own root layout params are dropped and the
            // container's defaults apply.
            final View v = inflater.inflate(R.layout.view_playlink_tab, null);
            
            int tabSize = 0;
            // The last tab takes the remainder: 75 links give 75 - 60 = 15 and the label 61-75, 60
            // links give 30 and 31-60, and 0 links give 0 and 1-0.
            if (index == pageCount) {
                tabSize = totalCount - (index * pageSize);
            } else {
                tabSize = pageSize;
            }
            // The page URL is stored as the tab's tag; the label text is the only other per-tab
            // value.
            v.setTag(String.format(PLAYLINK_URL, video.entryId, pageSize, (index+1)));
            v.setOnClickListener(tabClickListener);
            ((TextView) v.findViewById(R.id.playlink_tab_text)).setText((index*pageSize+1) + "-" + (index*pageSize + tabSize));
            playlinkContainer.addView(v);
        }
        
        // Clicking the first tab loads page 1 straight away; tabs from earlier calls stay in the
        // container, since nothing here removes them.
        playlinkContainer.getChildAt(0).performClick();
    }
}
