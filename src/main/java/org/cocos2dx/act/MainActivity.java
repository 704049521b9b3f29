/*
 * Hosts the cocos2d-x game view and connects the native engine to platform services. onCreate sets
 * up crash reporting, app indexing, the login SDK, Google in-app billing with a fixed SKU list,
 * analytics, Google game login and push registration. It also stores itself in the static act
 * field, which the static helpers depend on. AppActivity's dispatcher calls those helpers, and
 * outcomes return to native code through JaveCallback with the same codes (101 for login, 102 for
 * payment). Lifecycle callbacks forward to the SDK, analytics and app-indexing singletons.
 */
package org.cocos2dx.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.mivador.onlinemmo.goddess.hoodle.GCMIntentService;
import com.mivador.onlinemmo.goddess.hoodle.R;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belrador.bugly.bugly;
import com.belrador.fb.FacebookLoginCallback;
import com.belrador.gamesdk.Function;
import com.belrador.gg.pay.GooglePayCallback;
import com.belrador.gg.pay.util.Purchase;
import com.belrador.googlegame.googleGameLoginCallback;
import com.belrador.track.youmengClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity {
	
	/** ****游戏参数***** */
	
	final static int gameid = 28;   // 游戏id
	final static String gamekey = "YOUR_GAME_KEY";  // 游戏jwt加密key
	
	
	
	
	/**
	 * Assigned in onCreate; static helpers that use it before then would fail with a
	 * NullPointerException.
	 */
	static Activity act;

    private long exitTime = 0;
	
	static {
        // Loads the native engine when the class loads, so that native methods such as
        // JaveCallback can be bound.
        System.loadLibrary("cocos2dcpp");
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        bugly.initBugly(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);		
        //Google+ Index信息
        GoogleAppIndex.getInstance().setTitleAndURL("hoodle", "蘿莉  彈珠  女神  怪物 三國  RPG 休閒 龍 女王 霹靂  神話 英雄  動漫", "android-app://com.mivador.onlinemmo.goddess.hoodle/goddessStrike/", "http://www.gamestudio.example/goddessStrike.php");
        // setTitleAndURL runs first so the game name is present for any referrer upload that
        // onCreate starts.
        GoogleAppIndex.getInstance().onCreate(this);
		//初始化
		Function.getInstance().setSdkInfo("http://www.gamestudio.example/game_login/", gameid, gamekey);
		//google内购sku设置
		List<String> skus = new ArrayList<String>();
		// These eight SKUs are the same ones that AppActivity.playerPayBuy requests.
		skus.add("goddess_hoodle.001");
		skus.add("goddess_hoodle.002");
		skus.add("goddess_hoodle.003");
		skus.add("goddess_hoodle.004");
		skus.add("goddess_hoodle.005");
		skus.add("goddess_hoodle.006");
		skus.add("goddess_hoodle.1013");
		skus.add("goddess_hoodle.1011");

		//初始化google内购
		Function.getInstance().initGooglePay(this,getResources().getString(R.string.googleplaykey),new GooglePayCallback(){

			@Override
			public void initGooglePayError(String error) {
			}

			@Override
			public void PayError(String error) {
				// Failure is sent under code 102 as the one-element array [{"result":false}], the
				// same shape as success.
				JSONObject data = new JSONObject();
				try {
					 data.put("result", false);
				} catch (JSONException e) {
				}
				JSONArray ja = new JSONArray();
				ja.put(data);
				JaveCallback(102, ja.toString());
			}

			@Override
			public void PaySuccess(String orderid, String sku,
					long purchaseTime, Purchase info) {
				JSONObject data = new JSONObject();
				try {
					 data.put("result", true);
				} catch (JSONException e) {
				}
				JSONArray ja = new JSONArray();
				ja.put(data);
				JaveCallback(102, ja.toString());
			}
			
		},skus);

		Function.getInstance().onCreate(this,savedInstanceState);
		// act is assigned before googleGameLogin, which reads it, so this line has to stay above
		// that call.
		act = this;
		youmengClass.getIntance().init(act);
		googleGameLogin();

		// Push registration is attempted only when Google Play services report SUCCESS.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
				GCMRegistrar.checkDevice(this); 
				GCMRegistrar.checkManifest(this); 
				final String regId = GCMRegistrar.getRegistrationId(this); 
				// An empty stored id means the device has not registered yet, so registration is
				// requested; otherwise the existing id is passed to the service directly.
				if (regId.equals("")) { 
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				} else { 
					GCMIntentService.setRegID(regId);
				}
			}
	}

	/**
	 * Called from AppActivity for callType 106; links the player UID to push messaging using the
	 * fixed game id and key.
	 */
	public static void setGCM(String uid){
		 Log.e("Unity", "aaaaaa"+uid);
		GCMIntentService.uploadKeyAndUid(gameid, gamekey, uid);
	}
	public static void unsetGCM(String uid){
		GCMIntentService.unregisterUID(gameid, gamekey, uid);
	}
	
    @Override
	protected void onStart() {
		super.onStart();
		GoogleAppIndex.getInstance().onStart(this);
    }
	@Override
    protected void onStop() {
        super.onStop();
        GoogleAppIndex.getInstance().onStop(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		Function.getInstance().onResume(this);
		// Analytics resume and pause follow the activity's own resume and pause, so sessions are
		// bounded by the visible time.
		youmengClass.getIntance().onResume(act);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Function.getInstance().onPause(this);
		youmengClass.getIntance().onPause(act);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Function.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void googleGameLogin (){
		Function.getInstance().GoogleGameLogin(act, new googleGameLoginCallback(){
			@Override
			public void onLoginFail(){
			}
			@Override
			public void onLoginSuccess(String googleemail){				
			}
		});
	}
	
	public static void facebookLogin(){
	 	Function.getInstance().FbLogin(new FacebookLoginCallback(){
			@Override
			public void LoginFail() {
				Log.e("Unity","Facebook登陆失败");
			}
			@Override
			public void LoginSuccess(List<HashMap<String, String>> data) {
				Log.e("Unity","fbid:"+data.toString());
				// Each entry of the SDK's list becomes an object holding only appid and fbid; e.g.
				// two accounts produce a two-element array sent under code 101.
				JSONArray ja = new JSONArray();
				 
				for(int i=0;i<data.size();i++){
					JSONObject jo = new JSONObject();
					try {
						jo.put("appid", data.get(i).get("appid"));
						jo.put("fbid", data.get(i).get("fbid"));
					} catch (JSONException e) {
					}
					ja.put(jo);
				}
				JaveCallback(101, ja.toString());
				Log.e("Unity","fbid:"+ja.toString());
			}
		});
	 	
	}
	
 
	
	public static void updateGoogleGameLeaderboardScore(String leaderboardID,int score){
		Function.getInstance().updateGoogleGameLeaderboardScore(leaderboardID,score);
		
	}
	public static void OpenGoogleGameLeaderboard(final String id){
		// The leaderboard screen is posted to the UI thread because callers may be on the game's
		// GL thread.
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Function.getInstance().openGoogleGameLeaderboard(id);
			}
    	});
	}
	
	 public static void UnlockGoogleGameAchievements(){
		Function.getInstance().unlockGoogleGameAchievements("ID");
	}
	 
	public static void OpenGoogleGameAchievements(){
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Function.getInstance().openGoogleGameAchievements();		
			}
    	});
	}
	
	public static void logout(){
		Function.getInstance().ugameLogout();
	}
	
	public static void googlePay(){
		Function.getInstance().GooglePayBuy("UID","SKU","10","rolename", "11");
	}
	
	public static Bitmap getPicBitmap(View view){    
		// The bitmap takes the view's current size; a view that has not been laid out has zero
		// width or height, which createBitmap rejects with an exception.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);   
		return bitmap;
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Implemented in the native library; exState carries the same code as the callType that
	 * started the request.
	 */
	public static native void JaveCallback(int exState,String jsonData);
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag = false;
	        // 两秒内连按两次返回键退出
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	            // exitTime starts at 0, so the first back press always exceeds 2000 ms and shows
	            // the toast; a second press within 2000 ms, e.g. 1500 ms later, exits.
	            if ((System.currentTimeMillis() - exitTime) > 2000)  //System.currentTimeMillis()无论何时调用，肯定大于2000
	            {

	                Toast.makeText(getApplicationContext(), "再按一次退出程序",
	                        Toast.LENGTH_SHORT).show();  
	                exitTime = System.currentTimeMillis();   
	            } else {
	                finish();
	                // After finish, System.exit ends the whole process, including the native
	                // engine.
	                System.exit(0);

	            }
	            flag = true;
	        } else {
	            // Keys other than a back-key press go to the default handling.
	            flag = super.onKeyDown(keyCode, event);
	        }

	        return flag;
	 }
	 
	static public void openWeb(final String openUrl){
		// Starting the view intent is posted to the UI thread, and it uses act rather than the
		// caller's context.
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Uri uri = Uri.parse(openUrl);
				Intent intent=new Intent(Intent.ACTION_VIEW,uri); 
				act.startActivity(intent);
			}
    	});
	}
}
