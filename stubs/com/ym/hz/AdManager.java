package com.ym.hz;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for YouMi's SDK set-up: with nothing to compute, init logs.
 */
public class AdManager {

	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void init(String appId, String appSecret, boolean testMode) {
		Log.d("AdManager", "init " + appId + " " + appSecret + " " + testMode);
	}
}
