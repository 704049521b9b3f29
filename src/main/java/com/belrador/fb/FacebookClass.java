/*
 * Wraps the Facebook SDK as a single shared object for login, link sharing and purchase events.
 * oncreate must run first, because it stores the activity, starts the SDK and creates the
 * CallbackManager and ShareDialog that login, ShareUrl and onActivityResult use. Login and share
 * results arrive only when the host passes activity results to onActivityResult. That method hands
 * them to the CallbackManager, which passes them to logincallback or sharecallback. Those two then
 * report to the listeners set through setLoginCallback and setShareUrlCallback, so each listener
 * must be set before its result comes back.
 */
package com.belrador.fb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.example.ugamehomesdk_maoshu.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belrador.gamesdk.UgameLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookClass {
	private static FacebookClass instance;
	Activity act;

	FacebookShareUrlCallback shareUrlCallback;
	FacebookLoginCallback fblogincallback;

	/**
	 * Creates the one instance on the first call; every later call returns that same object.
	 */
	public static FacebookClass getInstance() {
		if (instance == null) {
			instance = new FacebookClass();
		}
		return instance;
	}

	public void setLoginCallback(FacebookLoginCallback cb) {
		fblogincallback = cb;
	}
	public void setShareUrlCallback(FacebookShareUrlCallback cb){
		shareUrlCallback = cb;
	}
	public void ShareUrl(String name,String caption,String link){
		 // When the dialog can't show link content, a short toast with the string resource is
		 // shown instead and sharecallback is never reached.
		 if (ShareDialog.canShow(ShareLinkContent.class)) {
        	 ShareLinkContent linkContent = new ShareLinkContent.Builder()
             .setContentTitle(name)
             .setContentDescription(caption)
             .setContentUrl(Uri.parse(link))
             .build();
        	 shareDialog.show(linkContent);
         } else {
        	 Toast.makeText(act, act.getResources().getString(R.string.cant_send_fb_requset), Toast.LENGTH_SHORT).show();
         }
	}
	public void EVENT_NAME_PURCHASED(double price){
		AppEventsLogger logger = AppEventsLogger.newLogger(act);
		// The amount is always logged in US dollars, whatever the price's own currency.
		logger.logPurchase(new BigDecimal(price), Currency.getInstance("USD"));
	}
	CallbackManager callbackManager;
	ShareDialog shareDialog;

	public void oncreate(Activity activity, Bundle savedInstanceState) {
	    act = activity; 
		FacebookSdk.sdkInitialize(activity);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, logincallback);
		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, sharecallback);
	}

	public void login() {
		// Logging out first means each call runs a fresh login instead of keeping the current
		// session.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(act,
				Arrays.asList("email", "user_friends"));
	}

	public void onResume() {
		logSth("激活app");
		AppEventsLogger.activateApp(act);
	}

	public void onPause() {
		AppEventsLogger.deactivateApp(act);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logSth("FBonActivityResult");
		// Fails if oncreate has not run yet, because callbackManager is still null.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	String TEMP_name, TEMP_caption, TEMP_description, TEMP_link;
	/**
	 * Passes each share outcome straight to the matching method of shareUrlCallback.
	 */
	FacebookCallback sharecallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			shareUrlCallback.success();
		}

		@Override
		public void onCancel() {
			shareUrlCallback.cancel();
		}

		@Override
		public void onError(FacebookException error) {
			shareUrlCallback.fail();
		}

	};
	FacebookCallback logincallback = new FacebookCallback<LoginResult>() {

		@Override
		public void onSuccess(LoginResult result) {
			logSth("11111111facebook登陆回调" + result.getAccessToken());
			// The access token is used to fetch /me/ids_for_business asynchronously, so the Graph
			// callback, not this method, tells the listener whether login succeeded or failed.
			GraphRequest request = new GraphRequest(result.getAccessToken(),
					"/me/ids_for_business", null, HttpMethod.GET,
					new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response) {
							logSth("facebook登陆回调:ids_for_business:" + (response!=null?response.toString():"null"));
							if (response!=null) {
								JSONObject json = response.getJSONObject();
								List<HashMap<String, String>> alldata = new ArrayList<HashMap<String, String>>();
								try {
									JSONArray array = json.getJSONArray("data");
									// Each entry of data becomes a map with keys fbid and appid,
									// e.g. an entry with id 5 and app.id 9 gives {fbid=5,
									// appid=9}. A JSONException stops the loop but keeps the
									// entries already added.
									for (int i = 0; i < array.length(); i++) {
										HashMap<String, String> map = new HashMap<String, String>();
										String id = array.getJSONObject(i)
												.getString("id");
										String appid = array.getJSONObject(i)
												.getJSONObject("app")
												.getString("id");
										map.put("fbid", id);
										map.put("appid", appid);
										alldata.add(map);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// An empty list, from a missing or empty data array, is reported
								// as LoginFail.
								if (alldata == null|| alldata.size() == 0) {
									fblogincallback.LoginFail();
								} else {
									fblogincallback.LoginSuccess(alldata);
								}
							} else {
								fblogincallback.LoginFail();
							}
						}
					});
			request.executeAsync();
		}

		// Cancel and error leave fblogincallback uncalled.
		@Override
		public void onCancel() {

		}

		@Override
		public void onError(FacebookException error) {

		}

	};
	
	public void logSth(String loga){
		UgameLog.UgameSDKLog(loga);
	}
}
