package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.LayerTypeUpdater;

/**
 * Stand-in for the sliding menu library (outside code): a left and a right menu behind the
 * activity's content, which slides aside to show one of them. Only the members the app calls.
 * Modes (a(int)): 0 left menu only, 1 right only, 2 both. Touch modes (c(int)): 0 a swipe from
 * the screen's edge opens a menu, 1 a swipe anywhere, 2 no swipe.
 */
public class SlidingMenu extends FrameLayout {

	private final CustomViewBehind behind;
	private final CustomViewAbove above;
	private View leftMenu, rightMenu;
	private int mode = 2, touchMode;
	private int offset;
	private float fade;
	private Drawable shadow;
	private float downX;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		behind = new CustomViewBehind(context);
		above = new CustomViewAbove(context, behind, this);
		addView(behind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(above, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The log tag. */
	public static String l() {
		return "SlidingMenu";
	}

	/** The view shown at page 0, 1 and 2: the left menu, the content, the right menu. */
	public static View a(SlidingMenu menu) {
		return menu.a();
	}

	public static View b(SlidingMenu menu) {
		return menu.b();
	}

	public static View c(SlidingMenu menu) {
		return menu.c();
	}

	public View a() {
		return leftMenu;
	}

	public View b() {
		return above;
	}

	public View c() {
		return rightMenu;
	}

	/** Which menus there are: 0 left, 1 right, 2 both. */
	public void a(int mode) {
		this.mode = mode;
	}

	/** How a swipe opens a menu: 0 from the edge, 1 anywhere, 2 not at all. */
	public void c(int touchMode) {
		this.touchMode = touchMode;
	}

	/** The shadow drawn along the content's edge beside an open menu. */
	public void d(int drawableId) {
		shadow = getResources().getDrawable(drawableId);
	}

	/** How far the content is dimmed (0..1) while a menu shows. */
	public void a(float fade) {
		this.fade = fade;
	}

	/** How many pixels of the content stay in sight while a menu shows. */
	public void b(int offset) {
		this.offset = offset;
	}

	// The app calls these three with no value and nothing tells what they set: they change nothing.
	public void i() {
	}

	public void j() {
	}

	public void k() {
	}

	/** Puts the activity's content (type 1) or its whole window (type 0) above the menus. */
	public void a(Activity activity, int type) {
		ViewGroup parent = type == 0 ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			above.addView(child);
		}
		parent.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The left menu. */
	public void a(View view) {
		leftMenu = setMenu(leftMenu, view, Gravity.LEFT);
	}

	/** The right menu. */
	public void b(View view) {
		rightMenu = setMenu(rightMenu, view, Gravity.RIGHT);
	}

	private View setMenu(View old, View view, int gravity) {
		if (old != null) {
			behind.removeView(old);
		}
		view.setVisibility(View.INVISIBLE);
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return view;
	}

	/** Shows the left menu. */
	public void d() {
		show(0);
	}

	/** Shows the right menu. */
	public void e() {
		show(2);
	}

	/** Shows the content, hiding the menus. */
	public void f() {
		show(1);
	}

	/** Whether the left menu shows. */
	public boolean g() {
		return above.page == 0;
	}

	/** Whether the right menu shows. */
	public boolean h() {
		return above.page == 2;
	}

	private void show(int page) {
		View menu = page == 0 ? leftMenu : page == 2 ? rightMenu : null;
		if (page == above.page || page != 1 && (menu == null || mode == (page == 0 ? 1 : 0))) {
			return;
		}
		if (leftMenu != null) {
			leftMenu.setVisibility(menu == leftMenu ? View.VISIBLE : View.INVISIBLE);
		}
		if (rightMenu != null) {
			rightMenu.setVisibility(menu == rightMenu ? View.VISIBLE : View.INVISIBLE);
		}
		// The menu showing fills the space beside the content's offset strip; the offset stays in
		// the behind view, so scaling a menu's own layout doesn't change it.
		behind.setPadding(page == 2 ? offset : 0, 0, page == 0 ? offset : 0, 0);
		int distance = Math.max(getWidth() - offset, 0);
		above.animate().translationX(page == 0 ? distance : page == 2 ? -distance : 0)
				.alpha(page == 1 ? 1f : 1f - fade).setDuration(250)
				.withStartAction(new LayerTypeUpdater(this, View.LAYER_TYPE_HARDWARE))
				.withEndAction(new LayerTypeUpdater(this, View.LAYER_TYPE_NONE));
		above.setPage(page);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swipe(ev);
		return true;
	}

	/** Opens a menu on a swipe, or closes the one showing on a touch of the content; true if it did. */
	private boolean swipe(MotionEvent ev) {
		float x = ev.getX();
		if (above.page != 1) {
			tracking = false;
			float left = above.getLeft() + above.getTranslationX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN && x >= left && x < left + above.getWidth()) {
				f();
				return true;
			}
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float edge = getWidth() / 10f;
			downX = x;
			tracking = touchMode == 1 || (touchMode == 0 && (x < edge || x > getWidth() - edge));
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && tracking
				&& Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			tracking = false;
			show(x > downX ? 0 : 2);
			return above.page != 1;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && above.page != 1) {
			int x = (int) (above.getLeft() + above.getTranslationX());
			int width = getWidth() / 30;
			x = above.page == 0 ? x - width : x + above.getWidth();
			shadow.setBounds(x, 0, x + width, getHeight());
			shadow.draw(canvas);
		}
	}
}
