/*
 * Stand-in for Google Play services' App Indexing API. Google's index is not rebuilt: each
 * view and view end goes to android.util.Log with the tag AppIndex.
 */
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public final class AppIndex {
	public static final Api APP_INDEX_API = new Api();
	public static final AppIndexApi AppIndexApi = new AppIndexApi();

	public static final class AppIndexApi {
		public void view(GoogleApiClient client, Activity activity, Uri appUri, String title, Uri webUrl, List<?> outLinks) {
			Log.i("AppIndex", "view " + title + " " + appUri + " " + webUrl);
		}

		public void viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
			Log.i("AppIndex", "viewEnd " + appUri);
		}
	}
}
