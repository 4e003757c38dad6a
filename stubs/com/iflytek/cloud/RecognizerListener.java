package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's (outside code) recognizer callbacks, as the app implements them.
 */
public interface RecognizerListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onResult(RecognizerResult result, boolean isLast);

	void onVolumeChanged(int volume);

	void onEvent(int eventType, int arg1, int arg2, String message);
}
