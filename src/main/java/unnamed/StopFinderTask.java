/*
 * Quits the mDNS finder when run, ending its timed search.
 */
package unnamed;

final class StopFinderTask implements Runnable {
	final MdnsFinder finder;

	StopFinderTask(MdnsFinder finder) {
		this.finder = finder;
	}

	@Override
	public final void run() {
		finder.quit();
	}
}
