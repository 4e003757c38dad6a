/*
 * Builds its whole screen in code: forty text rows in a vertical LinearLayout, wrapped in a
 * ScrollView so the column scrolls as one.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The scroll view demo: a scrolling column of rows.
 */
public class XScrollViewActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, XScrollViewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 1; i <= 40; i++) {
            TextView row = new TextView(this);
            // setPadding takes pixels, so the rows' spacing varies with screen density.
            row.setPadding(24, 24, 24, 24);
            row.setText("XScrollView " + i);
            column.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        // A ScrollView takes a single child, hence the column that holds every row.
        scrollView.addView(column);
        setContentView(scrollView);
    }
}
