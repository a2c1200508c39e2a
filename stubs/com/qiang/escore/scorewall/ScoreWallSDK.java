package com.qiang.escore.scorewall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.qiang.escore.sdk.widget.UpdateScordNotifier;

/**
 * Stand-in for YJF's score wall: the balance ("points") and its unit ("unit") live in the "yjf"
 * preferences, and the wall is a plain dialog.
 */
public class ScoreWallSDK {

	public static final int TYPE_GET = 0;
	public static final int TYPE_CONSUME = 1;

	private final SharedPreferences mPreferences;

	private ScoreWallSDK(Context context) {
		mPreferences = context.getSharedPreferences("yjf", Context.MODE_PRIVATE);
	}

	public static ScoreWallSDK getInstance(Context context) {
		return new ScoreWallSDK(context);
	}

	public void showAdlist(Context context) {
		new AlertDialog.Builder(context).setMessage("YJF score wall").show();
	}

	public void getScore(Context context, UpdateScordNotifier notifier) {
		notifier.updateScoreSuccess(TYPE_GET, mPreferences.getInt("points", 0), 0, unit());
	}

	// Takes score off and reports the new balance; fails when score is more than there is.
	public void consumeScore(Context context, UpdateScordNotifier notifier, int score) {
		int balance = mPreferences.getInt("points", 0) - score;
		if (balance < 0) {
			notifier.updateScoreFailed(TYPE_CONSUME, 1, "not enough points");
			return;
		}
		mPreferences.edit().putInt("points", balance).commit();
		notifier.updateScoreSuccess(TYPE_CONSUME, balance, -score, unit());
	}

	private String unit() {
		return mPreferences.getString("unit", "");
	}
}
