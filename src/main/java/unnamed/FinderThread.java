/*
 * Base for discovery threads built on HandlerThread: subclasses start their work on this thread as
 * soon as its looper is prepared, and quit stops that work before the looper exits. When the loop
 * ends, run counts down the optional latch so a waiter learns the thread has finished.
 */
package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;

abstract class FinderThread extends HandlerThread {
	CountDownLatch latch;
	final DiscoveryManager manager;

	public FinderThread(DiscoveryManager manager, String name, CountDownLatch latch) {
		super(name);
		this.manager = manager;
		this.latch = latch;
	}

	/**
	 * @category 重写，停止搜索线程的时候，先调用stopWork做点工作，再调用真正的quit方法从Looper里退出。
	 */
	@Override
	public boolean quit() {
		stopWork();
		return super.quit();
	}

	@Override
	public void run() {
		Logger.debug("", "find " + getName() + " looper start");
		// super.run blocks for the life of the looper, so the countdown happens only after quit.
		super.run();
		if (latch != null) {
			latch.countDown();
		}
		Logger.debug("", "find " + getName() + " looper end");
	}

	@Override
	protected void onLooperPrepared() {
		startWork();
	}

	// subclass impl
	abstract void stopWork();

	abstract void startWork();
}
