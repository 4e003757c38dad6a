/*
 * Daemon thread, started by its constructor, that forwards the first line read from a connection
 * to the main thread. It then consumes single characters until end of stream or quit(), and
 * finally reports closure through the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;

public final class SocketReader extends Thread {
	private BufferedReader reader;
	private boolean running;
	ReaderCallback callback;
		
	public SocketReader(BufferedReader reader,ReaderCallback callback) {
		super();
		this.reader = reader;
		this.callback = callback;
		this.running = true;
		this.setDaemon(true);
		start();
		Logger.d("Conn", "开启读取数据线程...");
	}
	
	
	@Override
	public final void run() {
		try {
			Logger.d("Conn", "阻塞读取...");
			if (reader!=null) {
				String line=null;
				if(running&&(line = reader.readLine()) != null)
				{
					Logger.i("Conn", "reader:"+line);
					postToMain(new ReaderLineTask(this,line));
				}
				// Characters after the first line are only logged, not forwarded; a read result of
				// -1 ends the loop.
				while(running){
					int result=reader.read();
					Logger.d("Conn", "reader:"+result);
					if (result < 0) break;
				}
				failWith(null);// 断开
			}
		} catch (IOException e) {
			Logger.d("Conn", "读取失败,断开连接");
			e.printStackTrace();
			failWith(e);
		}

	}
	
	private void failWith(final Exception e){
		postToMain(new ReaderErrorTask(this,e));
	}
	
	private static void postToMain(final Runnable runnable){
		if(runnable!=null)
		{
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(runnable);
		}
	}
	
	public final void quit()
	{
		Logger.d("Conn", "reader quit...");
		// Clearing the callback first turns tasks already posted to the main thread into no-ops.
		this.callback = null;
		this.running = false;
		if(reader!=null)
		{
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			reader = null;
		}
		
	}
	
}
