package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's (outside code) result: the JSON text of what was heard,
 * {"ws":[{"cw":[{"w":"<text>"}]}]}.
 */
public class RecognizerResult {
	private final String json;

	RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
