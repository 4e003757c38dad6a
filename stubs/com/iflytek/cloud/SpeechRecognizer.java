package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speech SDK's recognizer (outside code; no microphone or speech service here).
 * It "hears" the text of the system property speech.text and hands it to the listener, on the
 * main thread, as the result JSON {"ws":[{"cw":[{"w":"<text>"}]}]}; with no text it reports a
 * SpeechError instead.
 */
public class SpeechRecognizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean listening;

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		recognizer.handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInit(0);
			}
		});
		return recognizer;
	}

	/** Language, accent, silence limits and the like change nothing in what is heard here. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String text = System.getProperty("speech.text", "").trim();
		listening = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!listening) {
					return;
				}
				listening = false;
				// No onVolumeChanged comes between begin and end, unlike the SDK, which reports
				// volume while recording.
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (text.isEmpty()) {
					listener.onError(new SpeechError("没有听到说话"));
				} else {
					listener.onResult(new RecognizerResult(toJson(text)), true);
				}
			}
		});
		return 0;
	}

	private static String toJson(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isListening() {
		return listening;
	}

	public void cancel() {
		listening = false;
	}

	public boolean destroy() {
		cancel();
		return true;
	}
}
