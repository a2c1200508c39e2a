package com.qiang.escore.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for YJF's SDK: with nothing to compute, its calls log.
 */
public class YjfSDK {

	private static final String TAG = "YjfSDK";

	public static YjfSDK getInstance(Context context, Object listener) {
		return new YjfSDK();
	}

	public void initInstance(String appId, String appKey, String devId, String channel) {
		Log.d(TAG, "initInstance " + appId + " " + appKey + " " + devId + " " + channel);
	}

	public void recordAppClose() {
		Log.d(TAG, "recordAppClose");
	}
}
