/*
 * Drives MainActivity under Robolectric, building a fresh activity in each test and checking its
 * effects through Robolectric's shadows: the full lifecycle, the back key, the store and web
 * intents for callType 108, the phone's device id, view snapshots and the app-index reports. The
 * static AppActivity calls take no activity, so each test builds one first. The last test reads
 * the Device helper's request queue and logs to see what the activity reported.
 */
package org.cocos2dx.act;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startRunsTheWholeLifecycle() {
		// Called before setup so that the activity's creation already sees what the helper
		// installs.
		Device.installPlayServices();
		// Each lifecycle step runs in turn, so an exception in any callback fails the test before
		// the assertion is reached.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void firstBackPressOnlyWarns() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// True means the key was consumed; after a single press the activity must only show the
		// toast and keep running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void callType108OpensStorePageOrUrl() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Type 1 must open the store page of the app's own package; type 2 opens whatever openUrl
		// holds.
		AppActivity.common_java("{\"callType\":108,\"type\":1}");
		// getNextStartedActivity removes the intent from Robolectric's queue, so the later check
		// sees only the intent from the type 2 call.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.mivador.onlinemmo.goddess.hoodle", store.getDataString());
		AppActivity.common_java("{\"callType\":108,\"type\":2,\"openUrl\":\"http://www.gamestudio.example/news\"}");
		assertEquals("http://www.gamestudio.example/news", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void getIMEIGivesThePhonesDeviceId() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The id is set on the shadow after setup, so getIMEI must read the TelephonyManager when
		// it is called.
		shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", AppActivity.getIMEI());
	}

	@Test
	public void getPicBitmapHasTheViewsSize() {
		View view = new View(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Without layout the view would be 0 by 0; here the bitmap must come out 120 by 80.
		view.layout(0, 0, 120, 80);
		assertEquals(120, MainActivity.getPicBitmap(view).getWidth());
		assertEquals(80, MainActivity.getPicBitmap(view).getHeight());
	}

	@Test
	public void appIndexReportsTheViewAndUploadsTheReferrer() throws Exception {
		Device.serve("");
		Intent launch = new Intent().putExtra("android.intent.extra.REFERRER_NAME", "https://www.example.org/page");
		Robolectric.buildActivity(MainActivity.class, launch).setup().stop();
		String app = "android-app://com.mivador.onlinemmo.goddess.hoodle/goddessStrike/";
		// stop() ends the view, which gives the second log line, viewEnd.
		assertEquals(Arrays.asList("view 蘿莉  彈珠  女神  怪物 三國  RPG 休閒 龍 女王 霹靂  神話 英雄  動漫 " + app
				+ " http://www.gamestudio.example/goddessStrike.php", "viewEnd " + app), Device.logs("AppIndex"));
		// poll waits up to 5 seconds, since the upload may happen off the main thread; a null from
		// a timeout fails the assertion.
		assertEquals("/appindex/record.php?host=www.example.org&game=hoodle", Device.requests.poll(5, SECONDS));

		launch.putExtra("android.intent.extra.REFERRER_NAME", "android-app://com.google.appcrawler/https/www.example.org/page");
		// create() is enough here, as only the upload is checked and not the view end.
		Robolectric.buildActivity(MainActivity.class, launch).create();
		assertEquals("/appindex/record.php?host=com.google.appcrawler-www.example.org&game=hoodle", Device.requests.poll(5, SECONDS));

		launch.putExtra("android.intent.extra.REFERRER_NAME", "android-app://com.google.appcrawler");
		Robolectric.buildActivity(MainActivity.class, launch).create();
		assertEquals("/appindex/record.php?host=com.google.appcrawler&game=hoodle", Device.requests.poll(5, SECONDS));
	}
}
