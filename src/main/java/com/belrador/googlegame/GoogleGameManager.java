/*
 * Drives Play Games sign-in, leaderboards and achievements through one GoogleApiClient per
 * activity. A screen request stores a pending NextStep, and if the client is disconnected, Login
 * connects first. onConnected then reports the account and runs the step. A connection failure
 * with a resolution opens the sign-in screen under RC_SIGN_IN, and the host activity must pass
 * results to onActivityResult, which reconnects on success or reports failure. Score and
 * achievement calls are dropped while disconnected.
 */
package com.belrador.googlegame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class GoogleGameManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	final static int RC_SIGN_IN = 9001;
	final static int RC_SHOW_LEADERBOARDS = 9002;
	final static int RC_SHOW_ACHIEVEMENTS = 9003;

	//登录成功后要做的事
	public enum NextStep {
		None, OpenLeadboard, OpenAchievement
	}

	static GoogleGameManager instance;
	private Activity act;
	private GoogleApiClient mClient;
	private googleGameLoginCallback callback;
	private String leaderboardid;
	private NextStep nextStep = NextStep.None;

	/** activity为null时只取已有的实例 */
	public static GoogleGameManager getInstance(Activity a) {
		// A different activity replaces the instance and its client, dropping the callback and
		// leaderboard id, which must then be set again.
		if (a != null && (instance == null || instance.act != a)) {
			instance = new GoogleGameManager(a);
		}
		return instance;
	}

	private GoogleGameManager(Activity a) {
		act = a;
		mClient = new GoogleApiClient.Builder(a).addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
	}

	public void setCallback(googleGameLoginCallback cb) {
		callback = cb;
	}

	public void setLeaderboardid(String id) {
		leaderboardid = id;
	}

	public void Login() {
		if (mClient.isConnected()) {
			// When the client is already connected, success is reported at once with a null hint
			// instead of reconnecting, and any pending step runs.
			onConnected(null);
		} else {
			mClient.connect();
		}
	}

	public void Logout() {
		if (mClient.isConnected()) {
			Games.signOut(mClient);
			mClient.disconnect();
		}
	}

	public void DoGoogleThing(NextStep step) {
		// The step is stored before connecting so onConnected can run it after sign-in; a non-OK
		// result from the sign-in screen clears it.
		nextStep = step;
		if (mClient.isConnected()) {
			doNextStep();
		} else {
			Login();
		}
	}

	private void doNextStep() {
		if (nextStep == NextStep.OpenLeadboard) {
			act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mClient, leaderboardid), RC_SHOW_LEADERBOARDS);
		} else if (nextStep == NextStep.OpenAchievement) {
			act.startActivityForResult(Games.Achievements.getAchievementsIntent(mClient), RC_SHOW_ACHIEVEMENTS);
		}
		// Reset after one run so a later reconnect, such as after onConnectionSuspended, does not
		// open the screen again.
		nextStep = NextStep.None;
	}

	public void updateLoaderboardScore(long score) {
		if (mClient.isConnected()) {
			Games.Leaderboards.submitScore(mClient, leaderboardid, score);
		}
	}

	public void unlockAchievements(String id) {
		if (mClient.isConnected()) {
			Games.Achievements.unlock(mClient, id);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == Activity.RESULT_OK) {
				// Connecting again after a successful sign-in screen ends in onConnected, which
				// runs the stored step.
				mClient.connect();
			} else {
				nextStep = NextStep.None;
				loginFail();
			}
		} else if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			//玩家在排行榜/成就界面里退出了登录
			mClient.disconnect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		if (callback != null) {
			callback.onLoginSuccess(Games.getCurrentAccountName(mClient));
		}
		doNextStep();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A reconnect after suspension leads back to onConnected, which calls onLoginSuccess
		// again.
		mClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (result.hasResolution()) {
			// The resolution screen returns under RC_SIGN_IN and is handled in onActivityResult.
			result.startResolutionForResult(act, RC_SIGN_IN);
		} else {
			loginFail();
		}
	}

	private void loginFail() {
		if (callback != null) {
			callback.onLoginFail();
		}
	}
}
