/*
 * A GLSurfaceView that draws with a Cocos2dxRenderer and stores the edit text it is given.
 * setCocos2dxRenderer may be called only once per view, because GLSurfaceView rejects a second
 * setRenderer and starts its render thread on the first.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private Cocos2dxEditText mCocos2dxEditText;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	public void setCocos2dxEditText(Cocos2dxEditText pCocos2dxEditText) {
		mCocos2dxEditText = pCocos2dxEditText;
	}
}
