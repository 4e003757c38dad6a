/*
 * Posted from SearchFragment.onViewCreated to click a tab after a short delay. It clicks the
 * second tab if the fragment had arguments and the first tab otherwise, which also moves the
 * pager.
 */
package unnamed;

import android.os.Bundle;

final class InitialTabClickRunnable implements Runnable {
    final SearchFragment fragment;
    final Bundle arguments;

    InitialTabClickRunnable(SearchFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public final void run() {
        if (arguments != null) {
            fragment.tabSecond.performClick();
        } else {
            fragment.tabFirst.performClick();
        }
    }
}
