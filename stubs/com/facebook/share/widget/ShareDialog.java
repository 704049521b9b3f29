/*
 * Stand-in for the Facebook SDK's ShareDialog: the share screen of the Facebook app
 * (com.facebook.katana) is started for a result, which comes back through the CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public static final int REQUEST_CODE = 64207;
	static final String FACEBOOK_APP = "com.facebook.katana";
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * contentType is ignored; this stub says true only when the Facebook app is installed, while
	 * the SDK can also fall back to a web dialog without it.
	 */
	public static boolean canShow(Class<?> contentType) {
		try {
			FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.register(REQUEST_CODE, new CallbackManager.ResultReader<Sharer.Result>() {
			@Override
			public Sharer.Result read(Intent data) {
				return new Sharer.Result();
			}
		}, callback);
	}

	public void show(ShareLinkContent content) {
		Intent intent = new Intent("com.facebook.platform.SHARE");
		intent.setPackage(FACEBOOK_APP);
		intent.putExtra("title", content.contentTitle);
		intent.putExtra("description", content.contentDescription);
		intent.putExtra("link", content.contentUrl.toString());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
