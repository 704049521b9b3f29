/*
 * Stand-in for Google Play games' Games. The games server is not rebuilt: scores and
 * achievements go to android.util.Log with the tag Games, and the leaderboard and
 * achievements screens are intents started for a result.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
	static final String TAG = "Games";
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static String getCurrentAccountName(GoogleApiClient client) {
		return client.getAccount().name;
	}

	public static void signOut(GoogleApiClient client) {
		Log.i(TAG, "signOut " + getCurrentAccountName(client));
	}

	public static final class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
