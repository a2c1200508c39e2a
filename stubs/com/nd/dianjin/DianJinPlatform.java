package com.nd.dianjin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.dianjin.webservice.WebServiceListener;

/**
 * Stand-in for DianJin's SDK: the balance ("points", a float) lives in the "dianjin" preferences,
 * the wall is a plain dialog, and the other calls log.
 */
public class DianJinPlatform {

	private static final String TAG = "DianJinPlatform";

	public enum Oriention {
		SENSOR
	}

	public static void initialize(Context context, int appId, String appKey) {
		Log.d(TAG, "initialize " + appId + " " + appKey);
	}

	public static void hideDianJinFloatView(Context context) {
		Log.d(TAG, "hideDianJinFloatView");
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		new AlertDialog.Builder(context).setMessage("DianJin offer wall").show();
	}

	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		listener.onResponse(0, preferences(context).getFloat("points", 0));
	}

	// Takes amount off and answers 0, or answers 1 and takes nothing when it is more than there is.
	public static void consume(Context context, int amount, WebServiceListener<Integer> listener) {
		float balance = preferences(context).getFloat("points", 0) - amount;
		if (balance < 0) {
			listener.onResponse(1, amount);
			return;
		}
		preferences(context).edit().putFloat("points", balance).commit();
		listener.onResponse(0, amount);
	}

	public static void destroy() {
		Log.d(TAG, "destroy");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("dianjin", Context.MODE_PRIVATE);
	}
}
