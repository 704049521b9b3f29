/*
 * Reports the app's indexed screen to the Google App Indexing API and records where a launch came
 * from. setTitleAndURL runs before onCreate, so the game name is set before any referrer upload.
 * onCreate must precede onStart, because it builds the client that onStart connects and onStop
 * disconnects. Referrer hosts are sent as an HTTP GET on a background thread.
 */
package org.cocos2dx.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GoogleAppIndex {
	
	
	/**
	 * These defaults apply only if setTitleAndURL has not been called before onStart.
	 */
	Uri APP_URI = Uri.parse("android-app://com.example.stillandwarhd/game/");
	Uri WEB_URL = Uri.parse("http://www.gamestudio.example/game/");

	private static GoogleAppIndex instance;
	private GoogleApiClient mClient;
	String title = "App Indexing API Title";
	String gamename = "";
	
	public static GoogleAppIndex getInstance() {
		if (instance == null) {
			instance = new GoogleAppIndex();
		}
		return instance;
	}
	public void setTitleAndURL(String gamename,String title,String appurl,String weburl){
		this.gamename = gamename;
        this.title = title;
        this.APP_URI = Uri.parse(appurl);
        this.WEB_URL = Uri.parse(weburl);
	}
	/**
	 * 在这里面初始化代码
	 */
	public void onCreate(Activity act) {
		mClient = new GoogleApiClient.Builder(act).addApi(AppIndex.APP_INDEX_API).build();
		Intent inte= act.getIntent();
        // When the referrer is missing, no upload happens.
        String appReferrerExtra = inte.getStringExtra("android.intent.extra.REFERRER_NAME");
        if(appReferrerExtra != null){
            if(appReferrerExtra.startsWith("http://") || appReferrerExtra.startsWith("https://")){
                String host = Uri.parse(appReferrerExtra).getHost();
                uploadHost(host);
            } else if(appReferrerExtra.startsWith("android-app://")){
            	// For an app referrer, the uploaded value is the package name, plus "-" and the
            	// deep-link host when one exists, e.g. "com.app" with host "level" gives
            	// "com.app-level".
            	AndroidAppUri appUri = AndroidAppUri.newAndroidAppUri(Uri.parse(appReferrerExtra));
                String referrerPackage = appUri.getPackageName();
                Uri deepLink = appUri.getDeepLinkUri();
                uploadHost(deepLink == null ? referrerPackage : referrerPackage + "-" + deepLink.getHost());
            }
        } 
	}
	public void onStart(Activity act) {
		 mClient.connect();
	     // The view is recorded with the current APP_URI, title and WEB_URL, so a change made by
	     // setTitleAndURL takes effect on the next start.
	     AppIndex.AppIndexApi.view(mClient, act, APP_URI, title, WEB_URL, null);
	}
	public void onStop(Activity act) {
		// viewEnd is sent before disconnecting so the call still has a client to go through.
		AppIndex.AppIndexApi.viewEnd(mClient, act, APP_URI);
        mClient.disconnect();
	}
	private void uploadHost(final String host) {
		// The host and game name are URI-encoded so characters such as spaces or ampersands cannot
		// break the query string.
		final String url = "http://www.gamestudio.example/appindex/record.php?host="+Uri.encode(host)+"&game="+Uri.encode(gamename);
    	// The request runs on a new thread because Android rejects network I/O on the main thread.
    	new Thread(){
    		@Override
    		public void run() {
    			http(url);
    		}
    	}.start();
        
	}
	private void http(String url){
		DefaultHttpClient client = new DefaultHttpClient();
	    HttpGet httpget = new HttpGet(url);
	    try {
	        // The response is ignored and failures only print a stack trace; the finally block
	        // shuts down the connection manager in either case.
	        client.execute(httpget);
	    } catch (ClientProtocolException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        client.getConnectionManager().shutdown();
	    }
	}
}
