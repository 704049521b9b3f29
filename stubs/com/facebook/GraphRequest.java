/*
 * Stand-in for the Facebook SDK's GraphRequest: a real HTTP GET of the Graph API path with
 * the access token, off the main thread; the callback runs on the main thread.
 */
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GraphRequest {
	static final String GRAPH_URL = "http://graph.facebook.com";

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Callback callback;

	/**
	 * parameters and httpMethod are ignored in this stub, unlike the Facebook SDK, which sends the
	 * parameters; only a GET of the path is made.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final GraphResponse response = new GraphResponse(get());
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onCompleted(response);
					}
				});
			}
		}.start();
	}

	private JSONObject get() {
		String url = GRAPH_URL + graphPath + "?access_token=" + Uri.encode(accessToken.getToken());
		try {
			return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.w("GraphRequest", url, e);
			return null;
		}
	}
}
