/*
 * Runs on the sender thread and writes each queued command (message what 1) to the connection,
 * flushing after every write.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SenderHandler extends Handler {
	final SenderThread sender;
    public SenderHandler(SenderThread senderThread, Looper looper) {
		super(looper);
		this.sender = senderThread;
	}
	@Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
          Command msgToSend = (Command) msg.obj;
          // Heartbeats are matched by identity with the HEARTBEAT constant. When a socket is
          // present, a single urgent byte is sent first, and a successful heartbeat posts no
          // result to the main thread.
          if (msg.obj == ServerMessage.HEARTBEAT) {
              
              try {
            	  if(sender.socket!=null){
            		  sender.socket.sendUrgentData(255);
                  }
            	  sender.writer.writeMessage(msgToSend);
            	  sender.writer.flushWriter();
                  Logger.d(sender.logTag, "send ok... heartbeat");
			} catch (Exception e) {
                Logger.d(sender.logTag, "send error... heartbeat");
                e.printStackTrace();
                // Any failure, a heartbeat included, posts a failed result, which the callback
                // receives as onClosed.
                sender.onSendError(msgToSend,e);
			}
          } else {
              try {
                  sender.writer.writeMessage(msgToSend);
                  sender.writer.flushWriter();
				  if (msgToSend != ServerMessage.HEARTBEAT && sender.mainHandler != null) {
                      // Success is reported on the main thread through the callback's onSent.
                      sender.mainHandler.post(sender.resultTask.prepare(true, msgToSend,null));
				  }
                  Logger.d(sender.logTag, "send ok... " + msgToSend);
              } catch (Exception e) {
                  Logger.d(sender.logTag, "send error... ");
                  e.printStackTrace();
                  sender.onSendError(msgToSend,e);
              }
          }
        }

    }
}
