package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update SDK: the update check only logs.
 */
public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update " + context);
	}
}
