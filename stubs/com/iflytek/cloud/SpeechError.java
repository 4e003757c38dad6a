package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's (outside code) error: a description the app shows.
 */
public class SpeechError extends Exception {
	SpeechError(String description) {
		super(description);
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
