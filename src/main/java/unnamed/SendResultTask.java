package unnamed;

public final class SendResultTask implements Runnable {
		public Command message;
		public boolean success;
		final SenderThread sender;

		public Exception error;
		public SendResultTask(SenderThread senderThread) {
			sender = senderThread;
		}


		/**
		 * Returns a new task holding these values, so each posted result delivers its own message.
		 */
		public final SendResultTask prepare(boolean success,Command msg, Exception e){			
			SendResultTask task = new SendResultTask(sender);
			task.message = msg;
			task.success = success;
			task.error = e;
			
			return task;
		}
		
		@Override
		public void run() {
			// The callback is null after quit(), so results arriving later are dropped.
			if(sender.callback != null){
				if(success){
					sender.callback.onSent(message);// 回调消息
				}else{
					sender.callback.onClosed();
				}
				
			}
		}
	}
