package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvolin.rc.BaseApplication;

import org.robolectric.Robolectric;

/** Holds one of the remote's fragments as MainActivity does: commands go to the TV, a press activates. */
public class RemoteHost extends FragmentActivity implements CommandListener, TouchPannelCallback {

	public static RemoteHost show(Fragment fragment) {
		RemoteHost host = Robolectric.buildActivity(RemoteHost.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	@Override
	public void onCommand(ArrowAction action) {
		BaseApplication.remoteController.sendCommand(action);
	}

	@Override
	public void setActive(boolean active) {
		if (active) {
			BaseApplication.remoteController.activate();
		}
	}

	@Override
	public void onDone() {
	}
}
