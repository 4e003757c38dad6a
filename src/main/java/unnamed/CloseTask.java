package unnamed;

import java.util.TimerTask;

/**
 * Timer task that ends a UdpSearcher listen by calling its stop().
 */
final class CloseTask extends TimerTask {
    final UdpSearcher owner;

    CloseTask(UdpSearcher searcher) {
        owner = searcher;
    }

    @Override
    public void run() {
        owner.stop();
    }
}
