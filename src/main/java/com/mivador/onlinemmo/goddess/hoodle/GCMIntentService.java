/*
 * Receives GCM push messages and links this device's registration id to a game user on the server.
 * uploadKeyAndUid sends gameid, uid, regid and an MD5 key over HTTP on a new thread. If uid or
 * regid is still missing, it keeps the arguments in static pending fields, and onRegistered
 * retries with them once the registration id arrives. unregisterUID sends the matching removal
 * request, and onMessage turns each incoming message's title and body into a notification.
 */
package com.mivador.onlinemmo.goddess.hoodle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrador.gamesdk.HttpUtils;
import com.google.android.gcm.GCMBaseIntentService;

import org.cocos2dx.act.MainActivity;

public class GCMIntentService extends GCMBaseIntentService {
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	final static String url = "http://www.gameportal.example/portal_login";

	private static final String TAG = "Unity";
	/**
	 * Starts empty; setRegID or onRegistered sets it, and uploadKeyAndUid reads it.
	 */
	public static String regid = "";
	/**
	 * Hold the last arguments that uploadKeyAndUid deferred, until onRegistered can send them
	 * again.
	 */
	private static int pendingGameid;
	private static String pendingKey, pendingUid;
	public GCMIntentService() {
		super(SENDER_ID);
	}

	public static void setRegID(String GCMregid) {
		regid = GCMregid;
	}

	public static void uploadKeyAndUid(final int gameid, final String secretkey,
			final String uid) {
		if (uid == null || regid == null || uid.equals("") || regid.equals("")) {
			pendingGameid = gameid; pendingKey = secretkey; pendingUid = uid;
			return;
		} else {
			// The key is the MD5 of the joined values, e.g. gameid 7, uid "42", regid "ab" and
			// secretkey "k" hash the string "742abk".
			final String md5key = HttpUtils.MD5(gameid + uid + regid
					+ secretkey);
			// The request runs on its own thread because Android does not allow network calls on
			// the main thread; failures are only printed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String urlrequest = url
							+ "/push/record.php?gameid=" + gameid
							+ "&uid=" + uid
							+ "&regid=" + regid + "&key="
							+ md5key;
					try {
						HttpUtils.http1(urlrequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	public static void unregisterUID(final int gameid, final String secretkey,
			final String uid) {
		if (uid == null || uid.equals("")) {
			return;
		} else {
			// Unlike registration, this key leaves regid out and is the MD5 of gameid, uid and
			// secretkey.
			final String md5key = HttpUtils.MD5(gameid + uid
					+ secretkey);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String urlunregister = url
							+ "/push/unrecord.php?gameid=" + gameid
							+ "&uid=" + uid + "&key=" + md5key;
					try {
						HttpUtils.http1(urlunregister);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		regid = registrationId;
		// Retries with the deferred arguments; if none were deferred, uid is null and the call
		// just stores them again.
		uploadKeyAndUid(pendingGameid, pendingKey, pendingUid);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String title = intent.getStringExtra("title");
		String body = intent.getStringExtra("body");
		generateNotification(context, title, body);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Every notification is posted with id 0, so a new message replaces the one still shown
	 * instead of adding another.
	 */
	private static void generateNotification(Context context, String title,
			String message) {
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 设置铃声提示音
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// 发出通知
		notificationManager.notify(0, notification);
	}

}
