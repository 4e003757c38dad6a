package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's (outside code) init callback: told once the recognizer is made;
 * code 0 is success.
 */
public interface InitListener {
	void onInit(int code);
}
