/*
 * For positions 0, 1 and 2, calls SlidingMenu.a, b or c with the menu and, when that call returns
 * non-null, calls it once more. Any other position does nothing.
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public final class SlidingMenuListener implements MenuSelectListener {
    final SlidingMenu menu;

    public SlidingMenuListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onSectionSelected(int position) {
        if (position == 0 && SlidingMenu.a(menu) != null) {
            SlidingMenu.a(menu);
        } else if (position == 1 && SlidingMenu.b(menu) != null) {
            SlidingMenu.b(menu);
        } else if (position == 2 && SlidingMenu.c(menu) != null) {
            SlidingMenu.c(menu);
        }
    }
}
