package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.MenuSelectListener;
import unnamed.SlidingMenuListener;
import unnamed.SlidingMenuPageListener;

/**
 * Stand-in for the sliding menu library's view above the menus: it holds the activity's content
 * and slides aside to show a menu. Pages: 0 the left menu, 1 the content, 2 the right menu; each
 * page change goes to its listeners.
 */
public class CustomViewAbove extends FrameLayout {

	private final CustomViewBehind behind;
	private final MenuSelectListener pageListener = new SlidingMenuPageListener(this);
	private final MenuSelectListener menuListener;
	int page = 1;

	CustomViewAbove(Context context, CustomViewBehind behind, SlidingMenu menu) {
		super(context);
		this.behind = behind;
		menuListener = new SlidingMenuListener(menu);
	}

	/** The view behind, holding the menus. */
	public static CustomViewBehind a(CustomViewAbove above) {
		return above.behind;
	}

	void setPage(int page) {
		if (this.page != page) {
			this.page = page;
			pageListener.onSectionSelected(page);
			menuListener.onSectionSelected(page);
		}
	}
}
