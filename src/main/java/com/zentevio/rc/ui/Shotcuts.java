/*
 * Home-screen module that inflates its own layout into this frame and shows items from
 * ShotcutsAdapter in a grid; setEditable switches the adapter's show-all flag.
 */
package com.zentevio.rc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.zentevio.rc.R;

import unnamed.ShotcutsAdapter;
import unnamed.ShotcutsItemListener;

public class Shotcuts extends FrameLayout {
	
	private ShotcutsAdapter adapter;
	private TextView titleView;
	private GridView gridView;
	
	/**
	 * Exposed through the static getClickListener, since the field is private.
	 */
	private OnClickListener clickListener;
	
	public static OnClickListener getClickListener(Shotcuts shotcuts) {
		return shotcuts.clickListener;
	}
	
	public Shotcuts(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.home_module_bg);
		LayoutInflater.from(context).inflate(R.layout.module_shotcuts, this);
		adapter = new ShotcutsAdapter();
		titleView = (TextView) findViewById(R.id.shotcut_title);
		gridView = (GridView) findViewById(R.id.shotcuts);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShotcutsItemListener(this));
	}
	
	public final void setEditable(boolean editable) {
		adapter.setShowAll(editable);
	}
	
	/**
	 * Does not call super, so the listener goes to the title view only and not to the frame
	 * itself.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		titleView.setOnClickListener(listener);
	}

}
