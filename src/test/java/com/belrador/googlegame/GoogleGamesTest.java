/*
 * Robolectric tests of Play Games sign-in and screens as the game bridge reaches them. Device
 * installs the Play services packages, and accounts are added through the shadowed AccountManager.
 * Without an account, sign-in opens the RC_SIGN_IN screen, and results are fed back through
 * Function.onActivityResult. Calls to the Games API are checked through lines logged under the
 * Games tag.
 */
package com.belrador.googlegame;

import static com.belrador.googlegame.GoogleGameManager.RC_SHOW_ACHIEVEMENTS;
import static com.belrador.googlegame.GoogleGameManager.RC_SHOW_LEADERBOARDS;
import static com.belrador.googlegame.GoogleGameManager.RC_SIGN_IN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.belrador.gamesdk.Function;
import com.example.ugamehomesdk_maoshu.R;
import com.google.android.gms.games.GamesActivityResultCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.act.AppActivity;
import org.cocos2dx.act.Device;
import org.cocos2dx.act.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleGamesTest {
	/**
	 * Callback outcomes in order: "fail", or the account name on success.
	 */
	final List<String> results = new ArrayList<String>();
	final googleGameLoginCallback callback = new googleGameLoginCallback() {
		public void onLoginFail() { results.add("fail"); }
		public void onLoginSuccess(String googleemail) { results.add(googleemail); }
	};

	static void addAccount(Activity activity) {
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
	}

	/**
	 * Installs Play services, starts the game and adds an account before logging in, so login
	 * connects without opening the chooser.
	 */
	static MainActivity signedIn() {
		Device.installPlayServices();
		MainActivity activity = Device.start();
		addAccount(activity);
		MainActivity.googleGameLogin();
		return activity;
	}

	@Test
	public void signInReportsTheAccountOrOpensTheChooser() {
		Device.installPlayServices();
		MainActivity activity = Device.start();
		// With no account, starting the game already tries sign-in and opens the chooser under
		// RC_SIGN_IN.
		assertEquals(RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// getInstance(null) returns the manager the activity created, so the callback attaches
		// without replacing it.
		GoogleGameManager.getInstance(null).setCallback(callback);
		Function.getInstance().onActivityResult(RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		addAccount(activity);
		// With an account present, an OK sign-in result reconnects and reports it; the later
		// GoogleGameLogin call finds the client connected and reports the same account again.
		Function.getInstance().onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
		Function.getInstance().GoogleGameLogin(activity, callback);
		assertEquals(Arrays.asList("fail", "player@gmail.com", "player@gmail.com"), results);
	}

	@Test
	public void achievementsAndScoresReachGamesWhileSignedIn() throws Exception {
		signedIn();
		AppActivity.common_java("{\"callType\":105,\"index\":\"ACH1\"}");
		// callType 107 submits count as a score, and type selects the leaderboard, as the two
		// different ids in the expected log show.
		AppActivity.common_java("{\"callType\":107,\"type\":1,\"count\":1000}");
		AppActivity.common_java("{\"callType\":107,\"type\":2,\"count\":20}");
		MainActivity.logout();
		// ACH2 is missing from the expected log because unlock is skipped once the client is
		// disconnected.
		AppActivity.common_java("{\"callType\":105,\"index\":\"ACH2\"}");
		assertEquals(Arrays.asList("unlock ACH1", "submitScore CgkIs9-i_NgDEAIQHw 1000", "submitScore CgkIs9-i_NgDEAIQTA 20",
				"signOut player@gmail.com"), Device.logs("Games"));
	}

	@Test
	public void callType109OpensLeaderboardsAndAchievements() throws Exception {
		MainActivity activity = signedIn();
		// callType 109 opens a screen by type: 1 and 3 open leaderboards with different ids, and 2
		// opens achievements.
		AppActivity.common_java("{\"callType\":109,\"type\":1}");
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RC_SHOW_LEADERBOARDS, board.requestCode);
		assertEquals("CgkIs9-i_NgDEAIQTA", board.intent.getStringExtra("leaderboardId"));
		AppActivity.common_java("{\"callType\":109,\"type\":3}");
		assertEquals("CgkIs9-i_NgDEAIQHw", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
		AppActivity.common_java("{\"callType\":109,\"type\":2}");
		assertEquals(RC_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// signed out in the achievements screen: the next screen waits for sign-in
		Function.getInstance().onActivityResult(RC_SHOW_ACHIEVEMENTS, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		AccountManager.get(activity).removeAccountExplicitly(AccountManager.get(activity).getAccounts()[0]);
		AppActivity.common_java("{\"callType\":109,\"type\":2}");
		assertEquals(RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		addAccount(activity);
		Function.getInstance().onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
		assertEquals(RC_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void withoutPlayServicesTheScreensToast() throws Exception {
		// Clears the shared manager so no client from an earlier test stays connected.
		GoogleGameManager.instance = null;
		MainActivity activity = Device.start();
		AppActivity.common_java("{\"callType\":109,\"type\":2}");
		// Without Play services installed, the screen request only shows the cant_in_app toast and
		// starts no activity.
		assertEquals(activity.getString(R.string.cant_in_app), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
