package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

/**
 * Stand-in for the speech SDK's (outside code) recognizer dialog: a plain dialog; the app only
 * makes it and sets its window type.
 */
public class RecognizerDialog extends Dialog {
	public RecognizerDialog(Context context, InitListener listener) {
		super(context);
		listener.onInit(0);
	}
}
