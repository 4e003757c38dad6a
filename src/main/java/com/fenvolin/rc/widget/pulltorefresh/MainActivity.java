/*
 * Shows a screen with two buttons, each opening a list demo activity through that activity's
 * static start method.
 */
package com.fenvolin.rc.widget.pulltorefresh;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.fenvolin.rc.R;

public class MainActivity extends Activity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both button ids, which are looked up right after it is set.
        setContentView(R.layout.activity_main);
        ((Button) findViewById(R.id.btn_xlistview)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_xscrollview)).setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_xlistview:
                XListViewActivity.start(this);
                break;
            case R.id.btn_xscrollview:
                XScrollViewActivity.start(this);
                break;

            default:
                break;
        }

    }

}
