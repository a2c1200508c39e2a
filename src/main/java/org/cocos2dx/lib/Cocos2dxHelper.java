/*
 * Static bridge between the UI thread and the GL thread. init stores the listener that
 * setEditTextDialogResult posts through, so a result that comes before init throws
 * NullPointerException. onResume and onPause forward to the shared Cocos2dxActivity.game_sound,
 * which pauses or resumes every effect.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

	private static Cocos2dxHelperListener sCocos2dxHelperListener;

	public static void init(Context pContext, Cocos2dxHelperListener pCocos2dxHelperListener) {
		sCocos2dxHelperListener = pCocos2dxHelperListener;
	}

	public static void onResume() {
		Cocos2dxActivity.game_sound.resumeAllEffects();
	}

	public static void onPause() {
		Cocos2dxActivity.game_sound.pauseAllEffects();
	}

	// Hands the edit dialog's text back to the game, on the GL thread.
	public static void setEditTextDialogResult(String pResult) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxRenderer.handleEditTextDialogResult(pResult);
			}
		});
	}

	public static interface Cocos2dxHelperListener {
		public void showDialog(String pTitle, String pMessage);

		public void showEditTextDialog(String pTitle, String pContent, int pInputMode,
				int pInputFlag, int pReturnType, int pMaxLength);

		public void runOnGLThread(Runnable pRunnable);
	}
}
