/*
 * Robolectric tests that launch the game activity and check what Cocos2dxActivity does with the
 * SDK classes, which keep their balances in shared preferences. The checks read shadows of the
 * logs, dialogs, toasts and main looper. Work posted to the main looper runs only when idle() is
 * called, so every dialog or toast check follows an idle. Work on the GL thread is awaited by
 * polling or with a latch.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.ttdfj.Ttdfj;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {

	// Stops short of onKeyExit's System.exit and records the call instead.
	public static class ExitRecorder extends Ttdfj {
		boolean exited;

		@Override
		public void onKeyExit() {
			this.exited = true;
		}
	}

	private static <T extends Cocos2dxActivity> T launch(Class<T> activityClass) {
		// setup runs create, start, postCreate, resume and visible, so the activity is fully
		// shown.
		return Robolectric.buildActivity(activityClass).setup().get();
	}

	private static void idle() {
		// Runs everything queued on the main looper, such as the dialog and toast messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences preferences(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String logged(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	private static AlertDialog shownDialog() {
		// Dialogs are shown from posted messages, so the queue is drained before asking for the
		// latest one.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startStacksTheGLViewOverTheEditTextAndHandsTheCredentialsToTheSDKs() {
		Ttdfj activity = launch(Ttdfj.class);
		// The content view's first child is the frame. Child 0 is drawn first, so the GL view sits
		// on top of the edit text.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(frame.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		// The SDK classes only log their arguments, so the logs show which keys start-up handed
		// over.
		assertTrue(logged("YjfSDK").contains("initInstance YOUR_YJF_ID YOUR_YJF_KEY YOUR_YJF_DEV_ID YOUR_YJF_CHANNEL"));
		assertTrue(logged("AdManager").contains("init YOUR_YOUMI_ID YOUR_YOUMI_KEY false"));
	}

	@Test
	public void umOnOffReadsTheOnlineSwitchAndOnlyOneStartsTheUpdateCheck() {
		launch(Ttdfj.class);
		// With no stored switch the value reads as 0. A stored "2" starts no update check, while
		// "1" reads as 1 and makes UmengUpdateAgent log.
		assertEquals(0, Cocos2dxActivity.um_on_off("NewVerPush"));
		preferences("umeng").edit().putString("NewVerPush", "2").commit();
		launch(Ttdfj.class);
		assertTrue(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
		preferences("umeng").edit().putString("NewVerPush", "1").commit();
		launch(Ttdfj.class);
		assertEquals(1, Cocos2dxActivity.um_on_off("NewVerPush"));
		assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
	}

	@Test
	public void scoreWallOpensTheWallOfItsIndex() {
		launch(Ttdfj.class);
		// Index 2 opens no wall, so no dialog is expected for it.
		String[] walls = { "YJF score wall", "YouMi offer wall", null, "DianJin offer wall" };
		for (int index = 0; index < walls.length; index++) {
			// Reset so that a dialog from the previous index is not taken as the latest.
			ShadowAlertDialog.reset();
			Cocos2dxActivity.scoreWall(index);
			AlertDialog dialog = shownDialog();
			assertEquals(walls[index], dialog == null ? null : shadowOf(dialog).getMessage().toString());
		}
	}

	@Test
	public void refrushWallCreditsAndSpendsEveryWall() {
		// Balances of 5, 7 and 12.7 should credit 5, 7 and 12. The float is cut to an int and 12
		// is spent, which leaves 0.7.
		preferences("yjf").edit().putInt("points", 5).putString("unit", "积分").commit();
		preferences("youmi").edit().putInt("points", 7).commit();
		preferences("dianjin").edit().putFloat("points", 12.7f).commit();
		launch(Ttdfj.class);
		Cocos2dxActivity.refrushWall();
		idle();
		assertTrue(ShadowToast.showedToast("获得:5积分"));
		assertTrue(ShadowToast.showedToast("获得:7金币"));
		assertTrue(ShadowToast.showedToast("获得:12金币"));
		assertTrue(Cocos2dxActivity.getScore_YJF() && Cocos2dxActivity.getScore_YouMi() && Cocos2dxActivity.getScore_DJ());
		assertEquals(Arrays.asList(5, 7, 12), Arrays.asList(Cocos2dxActivity.score_YJF(), Cocos2dxActivity.score_YouMi(), Cocos2dxActivity.score_DJ()));
		assertEquals(0, preferences("yjf").getInt("points", -1));
		assertEquals(0, preferences("youmi").getInt("points", -1));
		assertEquals(0.7f, preferences("dianjin").getFloat("points", -1), 0.001f);
		// setScore_DJ clears the DianJin flag and zeroes its score.
		Cocos2dxActivity.setScore_DJ();
		assertFalse(Cocos2dxActivity.getScore_DJ());
		assertEquals(0, Cocos2dxActivity.score_DJ());
	}

	@Test
	public void refrushWallWithNoPointsCreditsNothing() {
		launch(Ttdfj.class);
		// With empty preferences every balance is 0, so there is no toast and no flag.
		Cocos2dxActivity.refrushWall();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(Cocos2dxActivity.getScore_YJF() || Cocos2dxActivity.getScore_YouMi() || Cocos2dxActivity.getScore_DJ());
	}

	@Test
	public void failedMessageToastsCodeAndText() {
		launch(Ttdfj.class);
		// A what of 1002 with arg1 3 toasts arg1, then a dash, then the text in obj.
		Message.obtain(Cocos2dxActivity.handler, 1002, 3, 0, "网络错误").sendToTarget();
		idle();
		assertEquals("3-网络错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showDialogShowsTitleAndMessage() {
		launch(Ttdfj.class).showDialog("提示", "金币不足");
		AlertDialog dialog = shownDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("金币不足", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void keyExitExAsksAndOnlyConfirmExits() {
		ExitRecorder activity = launch(ExitRecorder.class);
		Cocos2dxActivity.keyExitEx();
		AlertDialog dialog = shownDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出？", shadowOf(dialog).getMessage().toString());
		// Cancel must leave exited false; only the confirm button below sets it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.exited);
		Cocos2dxActivity.keyExitEx();
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.exited);
	}

	@Test
	public void editTextDialogFollowsTheBoxAndHandsTheTextToTheRendererOnTheGLThread() throws Exception {
		// input mode 1 is an e-mail address, flag 3 capitalises sentences, return type 3 is search
		launch(Ttdfj.class).showEditTextDialog("名字", "abc", 1, 3, 3, 5);
		AlertDialog dialog = shownDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("abc", input.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, input.getInputType());
		// Masked to the action bits, because NO_EXTRACT_UI is ORed in as well.
		assertEquals(EditorInfo.IME_ACTION_SEARCH, input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		// Eight characters through a LengthFilter of 5 keep "abcde".
		input.setText("abcdefgh");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The result is posted to the GL thread, so it is polled for up to 100 × 50 ms, which is
		// five seconds.
		for (int i = 0; i < 100 && Cocos2dxRenderer.sEditTextDialogResult == null; i++) {
			Thread.sleep(50);
		}
		assertEquals("abcde", Cocos2dxRenderer.sEditTextDialogResult);
		// Proves that the text arrived on a thread other than the test's own.
		assertNotSame(Thread.currentThread(), Cocos2dxRenderer.sEditTextDialogThread);
	}

	@Test
	public void runOnGLThreadRunsOnTheGLThread() throws Exception {
		Thread[] ran = new Thread[1];
		CountDownLatch done = new CountDownLatch(1);
		launch(Ttdfj.class).runOnGLThread(() -> {
			ran[0] = Thread.currentThread();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// GLSurfaceView names its render thread starting with "GLThread".
		assertTrue(ran[0].getName().startsWith("GLThread"));
	}

	@Test
	public void pauseAndResumePauseAndResumeTheEffects() {
		ActivityController<Ttdfj> controller = Robolectric.buildActivity(Ttdfj.class).setup();
		List<String> calls = new ArrayList<String>();
		// Swapped in after setup so that only the pause and resume below are recorded.
		Cocos2dxActivity.game_sound = new Cocos2dxSound(controller.get()) {
			@Override
			public void pauseAllEffects() {
				calls.add("pause");
			}

			@Override
			public void resumeAllEffects() {
				calls.add("resume");
			}
		};
		controller.pause().resume();
		assertEquals(Arrays.asList("pause", "resume"), calls);
	}

	@Test
	public void preloadEffectLoadsAllNineteenEffects() {
		launch(Ttdfj.class);
		Cocos2dxActivity.preloadEffect();
		// Failed loads are not cached, so 19 entries means every preloaded effect loaded under its
		// own path.
		assertEquals(19, Cocos2dxActivity.game_sound.mPathSoundIDMap.size());
	}

	@Test
	public void playEffectPlaysTheNamedSoundAndSkipsAMissingOne() {
		launch(Ttdfj.class);
		Cocos2dxSound sound = Cocos2dxActivity.game_sound;
		// Read once; the later checks rely on this being the shadow's live record of plays.
		List<?> played = ReflectionHelpers.getField(shadowOf(sound.mSoundPool), "playedSounds");
		Cocos2dxActivity.playEffect("click.mp3");
		// The name is looked up under sound/, which is the only key after one play.
		assertEquals(Arrays.asList("sound/click.mp3"), new ArrayList<String>(sound.mPathSoundIDMap.keySet()));
		assertEquals(1, played.size());
		Cocos2dxActivity.playEffect("none.mp3");
		// A missing file caches nothing and plays nothing, so the count stays at 1.
		assertEquals(1, played.size());
	}
}
