package com.ym.hz.offers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for YouMi's points: the balance ("points") lives in the "youmi" preferences.
 */
public class PointsManager {

	private final SharedPreferences mPreferences;

	private PointsManager(Context context) {
		mPreferences = context.getSharedPreferences("youmi", Context.MODE_PRIVATE);
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context);
	}

	public int queryPoints() {
		return mPreferences.getInt("points", 0);
	}

	// Takes amount off; refuses when it is more than there is.
	public boolean spendPoints(int amount) {
		int balance = this.queryPoints() - amount;
		return balance >= 0 && mPreferences.edit().putInt("points", balance).commit();
	}
}
