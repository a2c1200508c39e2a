package com.ym.hz.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for YouMi's offer wall: the wall is a plain dialog, and launch and exit log.
 */
public class OffersManager {

	private static final String TAG = "OffersManager";

	private final Context mContext;

	private OffersManager(Context context) {
		mContext = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void onAppLaunch() {
		Log.d(TAG, "onAppLaunch");
	}

	public void showOffersWall() {
		new AlertDialog.Builder(mContext).setMessage("YouMi offer wall").show();
	}

	public void onAppExit() {
		Log.d(TAG, "onAppExit");
	}
}
