/*
 * Runnable that applies one layer type (hardware, software or none) to the views a sliding menu
 * exposes, logging whether hardware layering was requested.
 */
package unnamed;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public final class LayerTypeUpdater implements Runnable {
	final SlidingMenu menu;
	final int layerType;

	public LayerTypeUpdater(SlidingMenu menu, int layerType) {
		this.menu = menu;
		this.layerType = layerType;
	}

	@Override public final void run() {
		Logger.debug(SlidingMenu.l(),
				"changing layerType. hardware? "
						+ (this.layerType == View.LAYER_TYPE_HARDWARE));
		// a() and b() must be non-null; c() is optional and is skipped when null.
		this.menu.a().setLayerType(this.layerType, null);
		this.menu.b().setLayerType(this.layerType, null);
		if (this.menu.c() != null) {
			this.menu.c().setLayerType(this.layerType, null);
		}
	}
}
