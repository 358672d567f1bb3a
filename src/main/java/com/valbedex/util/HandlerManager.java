/*
 * Packs an action code, plus an optional string or int extra, into a Bundle and sends it as a
 * Message to a Handler. Most overloads target the static mHandler, which must be assigned before
 * any of them is called. The receiver reads the action code under the keyACT used, which is
 * HANDLE_KEY_ACT by default.
 */
package com.valbedex.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerManager {

	public static final String HANDLE_KEY_ACT = "HANDLE_KEY_ACT", HANDLE_KEY_MSSG = "HANDLE_KEY_MSSG";
	public static final String HANDLE_KEY_VALUE = "HANDLE_KEY_VALUE";
	/**
	 * Action codes are stored under HANDLE_KEY_ACT. The ad codes 10 and 11 are declared near the
	 * end of the class.
	 */
	public static final int 
			HANDLE_CALL_PAYMANAGER = 1,
			HANDLE_ACT_GF_LOGIN = 1,
			HANDLE_ACT_LOADING_START = 2,
			HANDLE_ACT_LOADING_STOP = 3,
			HANDLE_ACT_PRGS_START = 4,
			HANDLE_ACT_PRGS_START_AUTH_PAY = 5,
			HANDLE_ACT_PRGS_STOP = 6,
			HANDLE_ACT_GAME_CLOSE = 7,
			HANDLE_ACT_CHK_SSO_AUTH = 8,
			HANDLE_ACT_PUSH_REG = 9,
			HANDLE_ACT_KEY_EVENT = 12,
			HANDLE_ACT_KEY_SCREEN = 13;
	
	
	public static Handler mHandler = null;
	
	public static void setHandlerMessage(int act) {
		setHandlerMessage(mHandler, HANDLE_KEY_ACT, act);
	}

	
	
	public static void setHandlerMessage(int act, String key, String mssg) {
		setHandlerMessage(mHandler, HANDLE_KEY_ACT, act, key, mssg);
	}

	public static void setHandlerMessage(int act, String key, int value) {
		setHandlerMessage(mHandler, HANDLE_KEY_ACT, act, key, value);
	}
	
	public static void setHandlerMessage(String keyACT, int act) {
		setHandlerMessage(mHandler, keyACT, act);
	}

	public static void setHandlerMessage(Handler handler, String keyACT, int act) {
		setHandlerMessage(handler, keyACT, act, null, null);
	}

	public static void setHandlerMessage(String keyACT, int act, String key, String mssg) {
		setHandlerMessage(mHandler, keyACT, act, key, mssg);
	}

	/**
	 * The string extra is added only when both key and mssg are non-null, so it is either present
	 * in full or absent.
	 */
	public static void setHandlerMessage(Handler handler, String keyACT, int act, String key, String mssg) {
		Bundle data = new Bundle();
		data.putInt(keyACT, act);
		if (key != null && mssg != null) {
			data.putString(key, mssg);
		}
		setHandlerMessage(handler, data);
	}

	public static void setHandlerMessage(String keyACT, int act, String key, int value) {
		setHandlerMessage(mHandler, keyACT, act, key, value);
	}

	/**
	 * The int extra is added whenever key is non-null, including a value of 0.
	 */
	public static void setHandlerMessage(Handler handler, String keyACT, int act, String key, int value) {
		Bundle data = new Bundle();
		data.putInt(keyACT, act);
		if (key != null) {
			data.putInt(key, value);
		}
		setHandlerMessage(handler, data);
	}

	public static void setHandlerMessage(Bundle data) {
		setHandlerMessage(mHandler, data);
	}

	/**
	 * The handler must not be null. The message is taken from the handler's pool and sent with no
	 * delay.
	 */
	public static void setHandlerMessage(Handler handler, Bundle data) {
		Message msg = handler.obtainMessage(); 
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	public static final int HANDLE_ACT_SET_AD = 10;
	public static final int HANDLE_ACT_SHOW_VIDEO_AD = 11;
	public static final String HANDLE_KEY_SET_AD = "HANDLE_KEY_SET_AD";
	public static final String HANDLE_KEY_SHOW_VIDEO_AD = "HANDLE_KEY_SHOW_VIDEO_AD";

	
	
}
