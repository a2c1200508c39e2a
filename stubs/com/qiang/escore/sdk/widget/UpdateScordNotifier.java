package com.qiang.escore.sdk.widget;

/**
 * Stand-in for YJF's score callback: ScoreWallSDK reports a balance or a failure through it.
 */
public interface UpdateScordNotifier {

	public void updateScoreSuccess(int type, int currentScore, int changeScore, String unit);

	public void updateScoreFailed(int type, int code, String error);
}
