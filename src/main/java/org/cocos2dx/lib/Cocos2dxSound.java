/*
 * Loads each asset path into the SoundPool once, caches its sound id and plays it on demand.
 * playEffect loads a sound on first use, so preloading is optional. A failed load is not cached
 * and is tried again on the next call.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays the game's effects from the app's assets on a SoundPool.
 */
public class Cocos2dxSound {

	private static final String TAG = "Cocos2dxSound";

	private final Context mContext;
	/**
	 * At most five streams play at once, on the music stream.
	 */
	final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	// Each effect's path and its sound id, so that it is loaded once
	final HashMap<String, Integer> mPathSoundIDMap = new HashMap<String, Integer>();

	public Cocos2dxSound(Context pContext) {
		mContext = pContext;
	}

	// Returns the sound id, or null when the file can't be read.
	public Integer preloadEffect(String pPath) {
		Integer soundID = mPathSoundIDMap.get(pPath);
		if (soundID == null) {
			try {
				soundID = mSoundPool.load(mContext.getAssets().openFd(pPath), 0);
				mPathSoundIDMap.put(pPath, soundID);
			} catch (IOException e) {
				Log.e(TAG, "can't load " + pPath, e);
			}
		}
		return soundID;
	}

	public void playEffect(String pPath, boolean pLoop) {
		Integer soundID = preloadEffect(pPath);
		if (soundID != null) {
			// Full volume on both sides, priority 1 and normal rate. A loop of -1 repeats until
			// stopped and 0 plays once.
			mSoundPool.play(soundID, 1, 1, 1, pLoop ? -1 : 0, 1);
		}
	}

	public void pauseAllEffects() {
		// autoPause pauses every active stream, and autoResume below resumes only those it paused.
		mSoundPool.autoPause();
	}

	public void resumeAllEffects() {
		mSoundPool.autoResume();
	}
}
