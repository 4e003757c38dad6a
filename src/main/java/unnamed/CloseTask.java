package unnamed;

import java.util.TimerTask;

/**
 * Timer task that ends a UdpFinder2 listen by calling its stop().
 */
final class CloseTask extends TimerTask {
    final UdpFinder2 owner;

    CloseTask(UdpFinder2 udpFinder2) {
        owner = udpFinder2;
    }

    @Override
    public void run() {
        owner.stop();
    }
}
