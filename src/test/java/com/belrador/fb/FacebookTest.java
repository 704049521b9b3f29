/*
 * Robolectric tests that send JSON commands to AppActivity.common_java and check Facebook login,
 * sharing and app events through what the shadowed device records. Login completes when the test
 * answers the started login activity with an access token. HTTP answers come from Device's local
 * server, and results are read from log tags.
 */
package com.belrador.fb;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrador.gamesdk.Function;
import com.example.ugamehomesdk_maoshu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.act.AppActivity;
import org.cocos2dx.act.Device;
import org.cocos2dx.act.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Share command 104 with a title, caption, description and image path; it carries no link.
	 */
	static final String SHARE = "{\"callType\":104,\"title\":\"女神\",\"caption\":\"c\",\"description\":\"来玩\",\"filePath\":\"/sdcard/a.png\"}";

	/**
	 * Sends login command 101, then answers the activity it started with RESULT_OK and
	 * access_token TOKEN, as a finished login would.
	 */
	static void login(MainActivity activity) throws Exception {
		AppActivity.common_java("{\"callType\":101}");
		ShadowActivity screen = shadowOf(activity);
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("access_token", "TOKEN"));
	}

	@Test
	public void loginSendsTheBusinessIdsToTheGame() throws Exception {
		// Each served entry pairs a business id with its app id, and the 101 message to the game
		// must list them as appid/fbid objects in the same order.
		Device.serve("{\"data\":[{\"id\":\"F1\",\"app\":{\"id\":\"A1\"}},{\"id\":\"F2\",\"app\":{\"id\":\"A2\"}}]}");
		login(Device.start());
		assertEquals("/me/ids_for_business?access_token=TOKEN", Device.requests.poll(5, SECONDS));
		assertEquals("101 [{\"appid\":\"A1\",\"fbid\":\"F1\"},{\"appid\":\"A2\",\"fbid\":\"F2\"}]", Device.awaitLog("cocos2dcpp", "101"));
	}

	@Test
	public void loginWithNoIdsFailsWithoutCallback() throws Exception {
		Device.serve("{\"data\":[]}");
		login(Device.start());
		// An empty data list is logged as a failed login under tag Unity, and the cocos2dcpp tag
		// gets no message.
		assertNotNull(Device.awaitLog("Unity", "Facebook登陆失败"));
		assertTrue(Device.logs("cocos2dcpp").isEmpty());
	}

	@Test
	public void shareOpensTheShareScreenAndReportsItsResult() throws Exception {
		MainActivity activity = Device.start();
		AppActivity.common_java(SHARE);
		// Before the Facebook app package is installed, the share command only shows the
		// cant_send_fb_requset toast.
		assertEquals(activity.getString(R.string.cant_send_fb_requset), ShadowToast.getTextOfLatestToast());

		Device.install("com.facebook.katana");
		AppActivity.common_java(SHARE);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("女神", share.getStringExtra("title"));
		assertEquals("来玩", share.getStringExtra("description"));
		// The link is supplied by the game code, since the command has none.
		assertEquals("http://www.gamestudio.example/goddess/ad/ios.html?sceneId=zlwznuOD", share.getStringExtra("link"));

		final List<String> results = new ArrayList<String>();
		Function.getInstance().shareFB("t", "d", "http://www.gamestudio.example/", new FacebookShareUrlCallback() {
			public void success() { results.add("success"); }
			public void cancel() { results.add("cancel"); }
			public void fail() { results.add("fail"); }
		});
		// One share screen gets three results: OK with no error counts as success, CANCELED with
		// null data as cancel, and OK carrying an error extra as fail.
		int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		Function.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
		Function.getInstance().onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		Function.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
		assertEquals(Arrays.asList("success", "cancel", "fail"), results);
	}

	@Test
	public void appEventsFollowTheLifecycleAndPurchases() {
		// setup() resumes the activity and pause() pauses it, which must log activateApp and then
		// deactivateApp for the package, followed by the purchase logged in USD.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		FacebookClass.getInstance().EVENT_NAME_PURCHASED(4.99);
		assertEquals(Arrays.asList("activateApp com.mivador.onlinemmo.goddess.hoodle", "deactivateApp com.mivador.onlinemmo.goddess.hoodle",
				"purchase 4.99 USD"), Device.logs("AppEventsLogger"));
	}
}
