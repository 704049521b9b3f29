/*
 * Acts as the single entry point the game calls for Facebook, Google Play Games, Google Play
 * billing and server settings, handing each call to the matching shared object. onCreate must run
 * before any Facebook feature, because it sets up FacebookClass and stores the activity used for
 * toasts. onActivityResult routes each result by its request code, so every flow it starts must
 * use a code that leads back to its own handler.
 */
package com.belrador.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.ugamehomesdk_maoshu.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.belrador.fb.FacebookClass;
import com.belrador.fb.FacebookLoginCallback;
import com.belrador.fb.FacebookShareUrlCallback;
import com.belrador.gg.pay.GooglePay;
import com.belrador.gg.pay.GooglePayCallback;
import com.belrador.gg.pay.util.Purchase;
import com.belrador.googlegame.GoogleGameManager;
import com.belrador.googlegame.googleGameLoginCallback;

import java.util.List;

public class Function {
	private static Function instance;
	private Activity act;

	/**
	 * Creates the one instance on the first call; every later call returns that same object.
	 */
	public static Function getInstance() {
		if (instance == null) {
			instance = new Function();
		}
		return instance;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		act = activity;
		FacebookClass.getInstance().oncreate(activity, savedInstanceState);
	}

	/**
	 * The Activity parameter is ignored; Facebook uses the activity stored by onCreate.
	 */
	public void onResume(Activity act) {
		FacebookClass.getInstance().onResume();
	}

    public void onPause(Activity act) {
    	FacebookClass.getInstance().onPause();	
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 9001 to 9004 go to Google Play Games, 12345678 goes to billing, and every other
		// code goes to Facebook. For example, 9002 reaches onGoogleGameActivityResult, while any
		// code not listed reaches FacebookClass.
		if (requestCode == RC_SIGN_IN || requestCode == RC_SHOW_LEADERBOARDS
				|| requestCode == RC_SHOW_ACHIEVEMENTS
				|| requestCode == RC_LOGOUT) {
			onGoogleGameActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 12345678) {
			GooglePayonActivityResult(requestCode, resultCode, data);
		} else {
			FacebookClass.getInstance().onActivityResult(requestCode,
					resultCode, data);
		}
	}
	public void shareFB(String name, String caption, String link,FacebookShareUrlCallback cb){
		// The listener is set before sharing so that the share result can be delivered to it.
		FacebookClass.getInstance().setShareUrlCallback(cb);
		FacebookClass.getInstance().ShareUrl(name, caption,link);
	}
	public void FbLogin(final FacebookLoginCallback cb){
		FacebookClass.getInstance().setLoginCallback(cb);
		FacebookClass.getInstance().login();
	}
	final static int RC_LOGOUT = 9004;
	final static int RC_SHOW_ACHIEVEMENTS = 9003;
	final static int RC_SHOW_LEADERBOARDS = 9002;
	final static int RC_SIGN_IN = 9001;

	public void GoogleGameLogin(Activity a, googleGameLoginCallback callback) {
		act = a;
		// When Google Play services report anything other than SUCCESS, login is skipped without
		// notice and the callback is not set.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(a) == ConnectionResult.SUCCESS) {
			GoogleGameManager.getInstance(a).setCallback(callback);
			GoogleGameManager.getInstance(a).Login();
		}
	}
	public void ugameLogout(){
		logSth("清除谷歌游戏圈");
		// getInstance(null) looks up an existing manager, and the null check skips the call when
		// none comes back.
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).Logout();
		}
	}


	private void onGoogleGameActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	/******
	 * 打开谷歌游戏排行榜/成就
	 ******/
	public void openGoogleGameLeaderboard(String leaderboardid) {
		// The leaderboard id is stored on the manager before the OpenLeadboard step is requested.
		// If there is no manager, a toast is shown instead.
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).setLeaderboardid(
					leaderboardid);
			GoogleGameManager.getInstance(null).DoGoogleThing(
					GoogleGameManager.NextStep.OpenLeadboard);
		}else{
			ToastMessage(R.string.cant_in_app);
		}
	}

	public void openGoogleGameAchievements() {
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).DoGoogleThing(
					GoogleGameManager.NextStep.OpenAchievement);
		}else{
			ToastMessage(R.string.cant_in_app);
		}
	}
	public void updateGoogleGameLeaderboardScore(String leaderboardid,long score){
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).setLeaderboardid(
					leaderboardid);
			GoogleGameManager.getInstance(null).updateLoaderboardScore(score);
		}
	}
	public void unlockGoogleGameAchievements(String achievementsid) {
		if (GoogleGameManager.getInstance(null)!=null) {
			GoogleGameManager.getInstance(null).unlockAchievements(achievementsid);
		}
	}
	public void initGooglePay(Activity activity,String pubStr,GooglePayCallback callback,List<String> skus){
		GooglePay.getInstance().InitGooglePay(activity, pubStr,callback,skus);
	}
	public void GooglePayBuy(String uid,String sku,String price,String rolename,String sid){
		// Passes 12345678 as the request code, the value that onActivityResult sends on to
		// GooglePayonActivityResult.
		GooglePay.getInstance().buySth(uid,sku,price,12345678,rolename,sid);
	}
	public void GooglePayConsumeAysc(Purchase p){
		GooglePay.getInstance().buySkuConsumeAysc(p);
	}
	private void GooglePayonActivityResult(int requestCode, int resultCode,
			Intent data){
		GooglePay.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	public void setSdkInfo(String url,int gameid,String secretkey){
		// Writes static HttpUtils fields, so these values are shared across the whole process.
		HttpUtils.url_head = url;
		HttpUtils.gameid = gameid;
		HttpUtils.secretkey = secretkey;
	}
	private void ToastMessage(int id){
		// Needs act, which onCreate or GoogleGameLogin sets; before either runs, act is null.
		Toast.makeText(act, act.getResources().getString(id), Toast.LENGTH_SHORT).show();
	}
	public void logSth(String loga){
		UgameLog.UgameSDKLog(loga);
	}
}
