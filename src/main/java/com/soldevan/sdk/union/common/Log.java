/*
 * Wraps android.util.Log behind one process-wide threshold: each call prints only when its level
 * value is at least LOG_LEVEL. LEVEL_ENABLE (-255) lets everything through, and LEVEL_DISABLE
 * (255) silences everything.
 */
package com.soldevan.sdk.union.common;

public final class Log {

	public static final String TAG = "SOLDEVAN";
	public static final String TAG_REQUEST = "SOLDEVAN_REQUEST";

	public static final int LEVEL_INFO = 0;
	public static final int LEVEL_DEBUG = 16;
	public static final int LEVEL_WARNING = 32;
	public static final int LEVEL_ERROR = 48;
	public static final int LEVEL_DISABLE = 255;
	public static final int LEVEL_ENABLE = -255;

	/**
	 * Starts fully enabled; after setLOG_LEVEL(32) only w and e print, because 0 and 16 are below
	 * 32.
	 */
	private static int LOG_LEVEL = LEVEL_ENABLE;

	public static void setLOG_LEVEL(int LOG_LEVEL) {
		Log.LOG_LEVEL = LOG_LEVEL;
	}

	public static void disableLog(){
		Log.LOG_LEVEL = LEVEL_DISABLE;
	}

	public static void i(String msg) {
		if (Log.LEVEL_INFO >= LOG_LEVEL) {
			android.util.Log.i(TAG, msg);
		}
	}
	public static void d(String msg) {
		if (Log.LEVEL_DEBUG >= LOG_LEVEL) {
			android.util.Log.d(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (Log.LEVEL_WARNING >= LOG_LEVEL) {
			android.util.Log.w(TAG, msg);
		}
	}


	public static void e(String msg) {
		if (Log.LEVEL_ERROR >= LOG_LEVEL) {
			android.util.Log.e(TAG, msg);
		}
	}

	/**
	 * Gated like d but written at info priority under TAG_REQUEST, so request traces can be
	 * filtered separately.
	 */
	public static void requestInfo(String msg) {
		if (Log.LEVEL_DEBUG >= LOG_LEVEL) {
			android.util.Log.i(TAG_REQUEST, msg);
		}
	}

	public static void enableLog(){
		Log.LOG_LEVEL = LEVEL_ENABLE;
	}
}
