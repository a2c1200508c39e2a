package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics SDK: the online config values live in the "umeng" preferences,
 * and the other calls log.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void onError(Context context) {
		Log.d(TAG, "onError " + context);
	}

	public static void updateOnlineConfig(Context context) {
		Log.d(TAG, "updateOnlineConfig " + context);
	}

	// The stored value, "" when there is none
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}
}
