package unnamed;

import static org.junit.Assert.assertEquals;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.sevice.RemoteService;
import com.fenvolin.rc.sevice.RemoteServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import tvstub.TvStub;

/** The tests' TV: the TV stand-in, RemoteService bound as BaseApplication's controller, connected. */
public final class TvSession {
	public final TvStub tv;
	public final RemoteService service;
	private final List<String> lines = new ArrayList<String>();

	public TvSession() throws Exception {
		this(new TvStub("客厅电视", 0, 4));
	}

	/** Connects to this TV stand-in (its version decides the TV's features). */
	public TvSession(TvStub tv) throws Exception {
		this.tv = tv;
		service = Robolectric.setupService(RemoteService.class);
		BaseApplication.remoteController = (ConnectionController) service.onBind(null);
		DeviceInfo last = new DeviceInfo();
		last.ip = "127.0.0.1";
		last.port = tv.getPort();
		BaseApplication.remoteController.connectDevice(last);
		// Waits for both the stub's name on the current device and the Connected state.
		RemoteServiceTest.await(() -> tv.name.equals(BaseApplication.remoteController.getCurrentDevice().name)
				&& BaseApplication.remoteController.getConnectionState() == ConnectionState.Connected);
	}

	/** Waits until the TV has printed these lines (heartbeats aside) since the last call. */
	public void expect(String... expected) throws Exception {
		RemoteServiceTest.await(() -> {
			tv.received.drainTo(lines);
			lines.removeIf("[]"::equals);
			return lines.size() >= expected.length;
		});
		// The extra 100 ms lets any unexpected line arrive and fail the equality; with no expected
		// lines it is the whole check.
		Thread.sleep(100);
		tv.received.drainTo(lines);
		lines.removeIf("[]"::equals);
		assertEquals(List.of(expected), lines);
		lines.clear();
	}

	public void close() throws Exception {
		service.release();
		tv.stop();
	}
}
