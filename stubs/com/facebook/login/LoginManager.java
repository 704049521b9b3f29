/*
 * Stand-in for the Facebook SDK's LoginManager. Login itself is Facebook's sign-in service and
 * is not rebuilt: the login screen is started for a result, and its answer (RESULT_OK with an
 * "access_token" extra) comes back through the CallbackManager.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 64206;
	private static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(REQUEST_CODE, new CallbackManager.ResultReader<LoginResult>() {
			@Override
			public LoginResult read(Intent data) {
				String token = data.getStringExtra("access_token");
				return token == null ? null : new LoginResult(new AccessToken(token));
			}
		}, callback);
	}

	public void logOut() {
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("com.facebook.LOGIN");
		intent.putExtra("scope", TextUtils.join(",", permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
