// Games stand-in (Google Play Games): no games service is reached. Scores, unlocks and steps are
// reported through Log (tag "Games"); the show calls return the Intent of their screen.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final AchievementsClient Achievements = new AchievementsClient();
	public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

	public static final class AchievementsClient {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
		/**
		 * Only logs the call, unlike Google Play Games, which records the unlock or steps for the
		 * signed-in player; the steps methods here only log too.
		 */
		public void unlock(GoogleApiClient client, String id) { Log.i("Games", "unlock " + id); }
		public void setStepsImmediate(GoogleApiClient client, String id, int steps) { Log.i("Games", "setStepsImmediate " + id + " " + steps); }
		public void setSteps(GoogleApiClient client, String id, int steps) { Log.i("Games", "setSteps " + id + " " + steps); }
	}

	public static final class LeaderboardsClient {
		public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", id);
		}
		/**
		 * Scores are only logged here, whereas Google Play Games submits them to the leaderboard.
		 */
		public void submitScoreImmediate(GoogleApiClient client, String id, long score) { Log.i("Games", "submitScoreImmediate " + id + " " + score); }
		public void submitScore(GoogleApiClient client, String id, long score) { Log.i("Games", "submitScore " + id + " " + score); }
	}
}
