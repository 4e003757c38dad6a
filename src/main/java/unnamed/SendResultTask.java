package unnamed;

public final class SendResultTask implements Runnable {
		public ArrowAction message;
		public boolean success;
		final SenderThread sender;

		public Exception error;
		public SendResultTask(SenderThread senderThread) {
			sender = senderThread;
		}


		/**
		 * Overwrites the fields and returns this same instance. run() delivers whatever was
		 * prepared last.
		 */
		public final SendResultTask prepare(boolean success,ArrowAction msg, Exception e){			
			this.message = msg;
			this.success = success;
			error = e;
			
			return this;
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
