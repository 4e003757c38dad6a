/*
 * Feeds an XListView with numbered rows kept in one list behind an ArrayAdapter. onCreate adds the
 * first page, onLoadMore appends the next, and onRefresh starts the numbering over. Each callback
 * changes items first and then tells the view to end its refresh or load-more state.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import unnamed.XListLoadListener;

/**
 * The list demo: an XListView whose pull-down refresh starts the rows again and whose footer
 * adds a page of rows.
 */
public class XListViewActivity extends Activity implements XListLoadListener {
    private static final int PAGE = 20;
    private final ArrayList<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private XListView listView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, XListViewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new XListView(this);
        listView.enablePullRefresh();
        listView.finishLoadMore();
        listView.setLoadListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        setContentView(listView);
        addPage();
    }

    private void addPage() {
        // Numbering continues from the list's size: an empty list gets rows 1 to 20, a list of 20
        // gets rows 21 to 40.
        for (int i = items.size() + 1, end = i + PAGE; i < end; i++) {
            items.add("XListView " + i);
        }
        // The adapter reads items itself, so it only needs telling that they changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes addPage start again at row 1.
        items.clear();
        addPage();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        addPage();
        listView.stopLoadMore();
    }
}
