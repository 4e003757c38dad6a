package unnamed;

import java.util.ArrayList;

public interface DeviceListListener {
	/**
	 * Receives each discovered list as AppItem entries.
	 */
	public abstract void onDevicesFound(ArrayList<AppItem> outlist);
}
