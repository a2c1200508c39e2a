/*
 * Clears the colour buffer each frame and records the last edit-dialog text, along with the thread
 * that delivered it, for the tests to read.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the native cocos2d-x engine, which is not here and is not rebuilt: it clears each
 * frame, and keeps and logs the text that the edit dialog hands back to the game.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

	/**
	 * Both fields are volatile so that a test thread polling them sees what the GL thread wrote.
	 */
	static volatile String sEditTextDialogResult;
	static volatile Thread sEditTextDialogThread;

	@Override
	public void onSurfaceCreated(GL10 pGL10, EGLConfig pEGLConfig) {
	}

	@Override
	public void onSurfaceChanged(GL10 pGL10, int pWidth, int pHeight) {
	}

	@Override
	public void onDrawFrame(GL10 pGL10) {
		pGL10.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	public static void handleEditTextDialogResult(String pResult) {
		// The thread is written before the result, so a reader who sees the result also sees its
		// thread.
		sEditTextDialogThread = Thread.currentThread();
		sEditTextDialogResult = pResult;
		Log.d("Cocos2dxRenderer", "edit text: " + pResult);
	}
}
