/*
 * Looper thread that serializes outgoing commands for one connection. send() queues a message,
 * SenderHandler writes it on this thread, and results return to the main thread as SendResultTask
 * posts to the callback. The thread starts itself in the constructor and schedules a repeating
 * heartbeat on its own queue. quit() stops the looper, drops the callback and handler, and closes
 * the writer.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.Socket;

public final class SenderThread extends HandlerThread {

    public ConnectType type;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int heartbeatInterval = 60000;
    private final int queueSize = 1;
    /**
     * This is null until onLooperPrepared runs and again after quit(); sends made while it is null
     * are dropped without notice.
     */
    Handler handler;
    private Runnable heartbeatTask = new HeartbeatTask(this);
    String logTag;
    SenderCallback callback;
    SendResultTask resultTask = new SendResultTask(this);
    MessageWriter writer;
    Socket socket;


    /**
     *
     * @param writer the writable
     * @param callback  call
     * @param socket used for send Urgent Data
     */
    public SenderThread(ConnectType type,MessageWriter writer, Socket socket,
            SenderCallback callback) {
        super("Conn " + type.name());
        this.writer = writer;
        this.callback = callback;
        this.socket = socket;
        this.type = type;
        logTag = this.getName();
        this.start();
    }

    @Override
    public void run() {
        super.run();
        Logger.d(logTag, "sender looper quit!");
    }

    @Override
    protected final void onLooperPrepared() {
        handler = new SenderHandler(this, this.getLooper());
        // The first heartbeat fires 60 s after the looper is ready, and HeartbeatTask keeps
        // rescheduling it.
        handler.postDelayed(heartbeatTask, heartbeatInterval);
        Logger.d(logTag, "sender looper loop!");
    }
    
	/**
	 * 发送失败回调
	 */
	void onSendError(Command msg,Exception e){
		if(mainHandler != null){
			mainHandler.post(resultTask.prepare(false, msg,e));
		}
	}

	@Override
    public final boolean quit() {
        boolean rst = super.quit();
        // Result tasks read the callback when they run, so results still queued on the main thread
        // reach nobody after this.
        callback = null;
        handler = null;
        if (writer != null) {
            try {
                writer.closeWriter();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
        
        return rst;
    }

    public final void sendDelayed(Command msg, int delay) {
        if (msg != null && handler != null) {
        	// A zero delay queues the message at once; otherwise it is handled after delay
        	// milliseconds.
        	if(delay == 0){
        		Message ms = handler.obtainMessage(1, msg);
                ms.sendToTarget();
        	}else{
        		handler.sendMessageDelayed(handler.obtainMessage(1, msg), delay);
        	}
        }
    }

    public final void send(Command msg) {
        sendDelayed(msg, 0);
    }
}
