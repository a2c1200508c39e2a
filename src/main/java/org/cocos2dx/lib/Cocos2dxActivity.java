/*
 * Hosts a cocos2d-x game in an Activity and links it to analytics and several offer-wall SDKs,
 * exposing static methods that act on the shared static `self`. `onCreate` resets the shared score
 * state, builds the view tree through `init`, and then starts the SDKs. `refrushWall` and the
 * `updateScoreSuccess` callback move any earned balance into a per-wall amount and flag, and spend
 * it on the wall's side. Each amount and flag stays set until the matching `setScore_` method
 * clears it. Dialog requests go to `mHandler`, and toasts go through the static `handler`.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;
import com.qiang.escore.scorewall.ScoreWallSDK;
import com.qiang.escore.sdk.YjfSDK;
import com.qiang.escore.sdk.widget.UpdateScordNotifier;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.ym.hz.AdManager;
import com.ym.hz.offers.OffersManager;
import com.ym.hz.offers.PointsManager;

import org.cocos2dx.ttdfj.R;

public abstract class Cocos2dxActivity extends Activity implements
		Cocos2dxHelper.Cocos2dxHelperListener, UpdateScordNotifier {

	private Cocos2dxGLSurfaceView mGLSurfaceView;
	private Cocos2dxHandler mHandler;
	public static Cocos2dxSound game_sound;
	/**
	 * Set in `onCreate` and read by every static method here, so none of them may run before the
	 * first `onCreate`.
	 */
	public static Cocos2dxActivity self;
	public static boolean getScore_YJF = false;
	public static boolean getScore_YouMi = false;
	public static boolean getScore_WP = false;
	public static boolean getScore_DJ = false;
	/**
	 * The `getScore_` flag marks that a credit is waiting, and the `score_` field holds its
	 * amount.
	 */
	public static int score_YJF = 0;
	public static int score_YouMi = 0;
	public static int score_WP = 0;
	public static int score_DJ = 0;

	private final static int message_success = 1001;
	private final static int message_failed = 1002;
	
	/**
	 * Turns queued messages into long toasts. A `message_failed` message with arg1 3 and obj "err"
	 * shows "3-err".
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case message_success:
				Toast.makeText(Cocos2dxActivity.self, msg.obj+"", Toast.LENGTH_LONG).show();
				break;
			case message_failed:
				Toast.makeText(Cocos2dxActivity.self, msg.arg1+"-"+msg.obj, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		// Statics outlive an Activity instance within a process, so a recreated Activity would
		// otherwise inherit credits left pending by the previous one.
		getScore_YJF = false;
		getScore_YouMi = false;
		getScore_WP = false;
		getScore_DJ = false;
		score_YJF = 0;
		score_YouMi = 0;
		score_WP = 0;
		score_DJ = 0;
		// init() must run first: it creates mHandler and mGLSurfaceView, which onResume and the
		// dialog methods use.
		init();
		
		Cocos2dxHelper.init(this, this);
		game_sound = new Cocos2dxSound(this);
		
		MobclickAgent.setDebugMode(true);
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
		// An online value of "1" turns on the update check, while an empty value gives 0 and skips
		// it.
		if(um_on_off("NewVerPush")==1){
			UmengUpdateAgent.update(this);
		}
		YjfSDK.getInstance(this, null).initInstance(getResources().getText(R.string.YJF_ID).toString(), getResources().getText(R.string.YJF_KEY).toString(),getResources().getText(R.string.YJF_DEV_ID).toString(),getResources().getText(R.string.YJF_CHANNEL).toString());
		AdManager.getInstance(this).init(getResources().getText(R.string.YouMi_ID).toString(), getResources().getText(R.string.YouMi_KEY).toString(), false);
		OffersManager.getInstance(this).onAppLaunch();
		DianJinPlatform.initialize(this, 38855, "YOUR_DIANJIN_APP_KEY");
		DianJinPlatform.hideDianJinFloatView(this);
		
	}

	// Reads an online config switch; empty means off
	public static int um_on_off(String key){
		String value =MobclickAgent.getConfigParams(self, key);
		// An empty value maps to 0, and any other value must parse as an integer or `parseInt`
		// throws `NumberFormatException`.
		if(!value.equals("")){
			return Integer.parseInt(value);
		}else{
			return 0;
		}
	}
	/**
	 * The index picks the wall: 0, 1 and 3 each open one, and any other value, 2 included, does
	 * nothing.
	 */
	public static void scoreWall(int index){
		if(index==0)
			ScoreWallSDK.getInstance(self).showAdlist(self);
		if(index==1)
			OffersManager.getInstance(self).showOffersWall();
		if(index==3)
			DianJinPlatform.showOfferWall(self, DianJinPlatform.Oriention.SENSOR);
	}
	// Collects points from every wall and spends them right away
	public static void refrushWall(){
		// Passes `self` as the notifier, so this wall's result arrives later through
		// `updateScoreSuccess` or `updateScoreFailed` rather than here.
		ScoreWallSDK.getInstance(self).getScore(self,self);
		int myPointBalance = PointsManager.getInstance(self).queryPoints();
		if(myPointBalance>0){
			Message temp = new Message();
			temp.what = message_success;
			temp.obj = "获得:"+myPointBalance+"金币";
			handler.sendMessage(temp);
			// The amount is assigned, not added, so a second credit before `setScore_YouMi`
			// replaces the first one.
			score_YouMi = myPointBalance;
			getScore_YouMi = true;
			PointsManager.getInstance(self).spendPoints(score_YouMi);
		}
		self.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Balance is a Float, and a `type` of 0 counts as a valid reply.
				DianJinPlatform.getBalance(self, new WebServiceListener<Float>() {
					@Override
					public void onResponse(int type, Float obj) {
						switch (type) {
						case 0:
							if(obj>0){
								// `intValue` truncates, so a balance of 12.7 is consumed as 12.
								useScoreDJ(obj.intValue());
							}
							break;
						default:
							break;
						}
					}
				});
			}
		});
	}
	/**
	 * Consumes on the UI thread; only a consume that succeeds is credited.
	 */
	public static void useScoreDJ(final int score){
		self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The credit is recorded only in the `type` 0 branch, so a failed consume leaves
				// `score_DJ` and its flag unchanged.
				DianJinPlatform.consume(self, score, new WebServiceListener<Integer>() {
					@Override
					public void onResponse(int type, Integer obj) {
						switch (type) {
						case 0:
							Message temp = new Message();
							temp.what = message_success;
							temp.obj = "获得:"+score+"金币";
							handler.sendMessage(temp);
							score_DJ = score;
							getScore_DJ = true;
							break;
						default:
							break;
						}
					}
				});
			}
		});
	}
	public static boolean getScore_YJF(){
		return getScore_YJF;
	}
	public static boolean getScore_YouMi(){
		return getScore_YouMi;
	}
	public static boolean getScore_WP(){
		return getScore_WP;
	}

	public static boolean getScore_DJ(){
		return getScore_DJ;
	}
	/**
	 * Clears both the flag and the amount, so the next credit starts from zero.
	 */
	public static void setScore_YJF(){
		getScore_YJF = false;
		score_YJF = 0;
	}
	public static void setScore_YouMi(){
		getScore_YouMi = false;
		score_YouMi = 0;
	}
	public static void setScore_WP(){
		getScore_WP = false;
		score_WP = 0;
	}
	public static void setScore_DJ(){
		getScore_DJ = false;
		score_DJ = 0;
	}
	public static int score_YJF(){
		return score_YJF;
	}
	public static int score_YouMi(){
		return score_YouMi;
	}
	public static int score_WP(){
		return score_WP;
	}
	public static int score_DJ(){
		return score_DJ;
	}
	

	@Override
	public void updateScoreSuccess(int type, int currentScore, int changeScore,
			String unit) {
		// The whole `currentScore` is credited and consumed, not `changeScore`. A balance of 50
		// sets `score_YJF` to 50 and asks the wall to consume 50. `arg1` carries `type`, but the
		// `message_success` toast does not show it.
		if (currentScore > 0) {
			Message temp = new Message();
			temp.what = message_success;
			temp.arg1 = type;
			temp.obj = "获得:"+currentScore+unit;
			handler.sendMessage(temp);
			score_YJF = currentScore;
			getScore_YJF = true;
			ScoreWallSDK.getInstance(self).consumeScore(self, self, currentScore);
		}
	}

	/**
	 * Failures are ignored, so the flag and amount keep whatever they held before.
	 */
	@Override
	public void updateScoreFailed(int type, int code, String error) {
		
	}
	/**
	 * Uses `game_sound`, which exists only after `onCreate`. Every path sits under the sound/
	 * folder.
	 */
	public static void preloadEffect(){
		game_sound.preloadEffect("sound/get_coin.mp3");
		game_sound.preloadEffect("sound/mon_die.mp3");
		game_sound.preloadEffect("sound/alert_big.wav");
		game_sound.preloadEffect("sound/meteor.wav");
		game_sound.preloadEffect("sound/use_skill_up.mp3");
		game_sound.preloadEffect("sound/use_skill_down.mp3");
		game_sound.preloadEffect("sound/can_dead.wav");
		game_sound.preloadEffect("sound/box_dead.wav");
		game_sound.preloadEffect("sound/enemy_bomb.wav");
		game_sound.preloadEffect("sound/cc_sound0.mp3");
		game_sound.preloadEffect("sound/cc_ready.mp3");
		game_sound.preloadEffect("sound/pet_bullet_flash.wav");
		game_sound.preloadEffect("sound/pet_bullet_fire.wav");
		game_sound.preloadEffect("sound/click.mp3");
		game_sound.preloadEffect("sound/firework.mp3");
		game_sound.preloadEffect("sound/buy_item.mp3");
		game_sound.preloadEffect("sound/card.mp3");
		game_sound.preloadEffect("sound/dragon.mp3");
		game_sound.preloadEffect("sound/gift.mp3");
	}
	/**
	 * pFileName is a file name under sound/, for example "click.mp3".
	 */
	public static void playEffect(String pFileName){
		// The loop argument is false, so the effect plays once.
		game_sound.playEffect("sound/"+pFileName,false);
		
	}
	/**
	 * Static entry point that routes through `self` to post the exit dialog.
	 */
	public static void keyExitEx(){
		self.showDialog3("退出", "是否退出？");
	}
	public void onKeyExit(){
		// Reports the close to each SDK, then finishes the Activity.
		try {
			YjfSDK.getInstance(this, null).recordAppClose();
			OffersManager.getInstance(this).onAppExit();
			DianJinPlatform.destroy();
			finish();
		} catch (Exception e) {
			return;
		}finally{
			// `finally` runs even after the `catch` returns, so the process always exits, even
			// when one of the SDK calls throws.
			System.exit(0);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.d("activity", "onResume");
		
		// The helper resumes before the GL view here, and `onPause` keeps the same order.
		Cocos2dxHelper.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.d("activity", "onPause");
		Cocos2dxHelper.onPause();
		mGLSurfaceView.onPause();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Same as `showDialog`, but posts the exit-dialog request instead of a plain dialog.
	 */
	public void showDialog3(String pTitle, String pMessage){
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EXIT_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		// The dialog is built by `mHandler`, not by this method, so it is posted as a message and
		// this method can be called from the GL thread.
		mHandler.sendMessage(msg);
	}

	@Override
	public void showDialog(String pTitle, String pMessage) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		mHandler.sendMessage(msg);
	}

	@Override
	public void showEditTextDialog(String pTitle, String pContent,
			int pInputMode, int pInputFlag, int pReturnType, int pMaxLength) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent,
				pInputMode, pInputFlag, pReturnType, pMaxLength);
		mHandler.sendMessage(msg);
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		// `pRunnable` is queued on the surface view's event queue and does not run on the calling
		// thread.
		this.mGLSurfaceView.queueEvent(pRunnable);
	}

	public void init() {

		// FrameLayout
		mHandler = new Cocos2dxHandler(this);

		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(framelayout_params);

		// Cocos2dxEditText layout
		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Cocos2dxEditText edittext = new Cocos2dxEditText(this);
		edittext.setLayoutParams(edittext_layout_params);

		// ...add to FrameLayout
		framelayout.addView(edittext);

		// Cocos2dxGLSurfaceView
		mGLSurfaceView = this.onCreateGLSurfaceView();

		// ...add to FrameLayout
		framelayout.addView(mGLSurfaceView);

		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		// Links the hidden edit text to the surface view for text input.
		mGLSurfaceView.setCocos2dxEditText(edittext);

		// Set framelayout as the content view
		setContentView(framelayout);
	}

	/**
	 * Hook that `init` calls to get the surface view, so a subclass can return its own configured
	 * instance.
	 */
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
