/*
 * Robolectric tests of push messaging. They cover registration with the c2dm REGISTER action at
 * game start, how the registration id is kept, and uploading and removing the player's id through
 * Device's local server. They also check the notification posted for a received message.
 * GCMIntentService is built directly and fed intents through onHandleIntent.
 */
package com.mivador.onlinemmo.goddess.hoodle;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.act.AppActivity;
import org.cocos2dx.act.Device;
import org.cocos2dx.act.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	static GCMIntentService gcm() {
		return Robolectric.buildService(GCMIntentService.class).create().get();
	}

	@Test
	public void startRegistersWithGcmAndKeepsItsAnswer() throws Exception {
		Device.installPlayServices();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Device.start();
		app.getNextStartedService(); // the billing service's bind
		// Registration is the second started service, and its intent names the configured sender.
		Intent register = app.getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));

		gcm().onHandleIntent(new Intent(REGISTRATION).putExtra("registration_id", "REG1"));
		// setRegID("") clears the held id, yet after the next start regid reads REG1 again and
		// only the billing bind is started, with no second REGISTER.
		GCMIntentService.setRegID("");
		Device.start();
		assertEquals("REG1", GCMIntentService.regid);
		app.getNextStartedService();
		assertNull(app.getNextStartedService());

		gcm().onHandleIntent(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// An error answer is only logged under tag Unity.
		assertEquals("Received error: SERVICE_NOT_AVAILABLE", Device.awaitLog("Unity", "Received error"));
	}

	@Test
	public void playerIdIsUploadedOnceRegisteredAndRemoved() throws Exception {
		Device.serve("ok");
		GCMIntentService.setRegID("");
		// Nothing is uploaded with no registration id or with an empty UID, so only the third call
		// sends a request, which includes regid R9.
		AppActivity.common_java("{\"callType\":106,\"UID\":\"U7\"}");
		GCMIntentService.setRegID("R9");
		AppActivity.common_java("{\"callType\":106,\"UID\":\"\"}");
		AppActivity.common_java("{\"callType\":106,\"UID\":\"U7\"}");
		// key: MD5 of "28U7R9YOUR_GAME_KEY", then of "28U7YOUR_GAME_KEY"
		assertEquals("/portal_login/push/record.php?gameid=28&uid=U7&regid=R9&key=5838fdd69857ce228a83e03ed412dfc5",
				Device.requests.poll(5, SECONDS));
		MainActivity.unsetGCM("U7");
		// Removal sends its own unrecord request without regid; the empty queue afterwards shows
		// that each upload or removal sent exactly one request.
		assertEquals("/portal_login/push/unrecord.php?gameid=28&uid=U7&key=65918e94100f4a327905dc65050cc3af",
				Device.requests.poll(5, SECONDS));
		assertTrue(Device.requests.isEmpty());
	}

	@Test
	public void pushMessagePostsANotificationOpeningTheGame() {
		Context context = RuntimeEnvironment.getApplication();
		gcm().onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "活动").putExtra("body", "女神来了"));
		// The notification with id 0 must use the app icon and the title and body extras, cancel
		// itself when tapped, and open MainActivity.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(R.drawable.icon, n.icon);
		assertEquals("活动", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("女神来了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
