package unnamed;

final class HeartbeatTask implements Runnable {
    final SenderThread sender;
    HeartbeatTask(SenderThread sender) {
        this.sender = sender;
    }
    @Override
    public void run() {
        sender.send(ServerMessage.HEARTBEAT);
        // Rescheduling stops once quit() clears the handler. The interval is 60000 ms, the same as
        // heartbeatInterval.
        if (sender.handler != null) {
            // 每60秒发送一次心跳
            sender.handler.postDelayed(this, 60000L);
        }
        Logger.d(sender.logTag, "sender heartbeat");
    }
}
