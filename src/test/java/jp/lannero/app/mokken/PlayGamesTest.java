/*
 * Checks the Google Play Games and Analytics calls of mokken against GoogleApiClient, Games and
 * Tracker classes that log what they receive. GoogleApiClient.connect signs in at once here, so
 * one login call gives a connected client. Leaderboards and achievements share that one client,
 * which the activity's stop and restart disconnect and reconnect. Sign-in failures are fed to the
 * unit held in the activity's googlePlayService field, reached by reflection.
 */
package jp.lannero.app.mokken;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaderboards, achievements, sign-in failures and analytics. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	@Test
	public void leaderboardsNeedALogin() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		// Before a login every score and show call is dropped: nothing is started or sent.
		assertFalse(mokken.isLoginedLeaderBoard());
		mokken.sendScore("board", 1);
		mokken.addScore("board", 1);
		mokken.showLeaderBoard("board");
		assertNull(activity.getNextStartedActivityForResult());
		assertEquals(List.of(), Start.reports("Games"));

		mokken.loginLeaderBoard();
		assertTrue(mokken.isLoginedLeaderBoard());
		mokken.showLeaderBoard("board");
		ShadowActivity.IntentForResult shown = activity.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", shown.intent.getAction());
		assertEquals("board", shown.intent.getStringExtra("leaderboardId"));
		// Leaderboards open for a result with request code 5001.
		assertEquals(5001, shown.requestCode);
		// sendScore submits at once; addScore uses the plain submitScore.
		mokken.sendScore("board", 120);
		mokken.addScore("board", 45);
		assertEquals(List.of("submitScoreImmediate board 120", "submitScore board 45"), Start.reports("Games"));
	}

	@Test
	public void achievementsSendOnlyPositiveSteps() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		assertFalse(mokken.isLoginedAchievement());
		mokken.sendAchievement("ach", 5);
		assertEquals(List.of(), Start.reports("Games"));

		mokken.loginAchievement();
		assertTrue(mokken.isLoginedAchievement());
		// Logging in for achievements also logs in for leaderboards, as both use the same client.
		assertTrue(mokken.isLoginedLeaderBoard());
		mokken.showAchievement();
		ShadowActivity.IntentForResult shown = activity.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
		// sendAchievement sets steps at once and addAchievements uses plain setSteps; a count of 0
		// sends nothing from either.
		mokken.sendAchievement("ach", 5);
		mokken.addAchievements("ach", 7);
		mokken.sendAchievement("ach", 0);
		mokken.addAchievements("ach", 0);
		assertEquals(List.of("setStepsImmediate ach 5", "setSteps ach 7"), Start.reports("Games"));
	}

	@Test
	public void stopDisconnectsAndStartReconnectsOnceLoggedIn() throws Exception {
		ActivityController<? extends Activity> controller = Start.launch();
		// Without a login, stop and restart make no client calls.
		controller.pause().stop().restart().resume();
		assertEquals(List.of(), Start.reports("GoogleApiClient"));

		mokken.loginLeaderBoard();
		// Once logged in, stop disconnects, so the login reads false.
		controller.pause().stop();
		assertFalse(mokken.isLoginedLeaderBoard());
		controller.restart();
		assertTrue(mokken.isLoginedLeaderBoard());
		// The three calls are connect at login, disconnect at stop and connect at restart.
		assertEquals(3, Start.reports("GoogleApiClient").size());
		assertEquals("disconnect", Start.reports("GoogleApiClient").get(1));
	}

	/**
	 * Reads the private googlePlayService field of the given activity, so failures can be fed to
	 * its unit directly.
	 */
	private static GooglePlayServiceUnit unit(Activity activity) throws ReflectiveOperationException {
		Field field = mokken.class.getDeclaredField("googlePlayService");
		field.setAccessible(true);
		return (GooglePlayServiceUnit)field.get(activity);
	}

	private static PendingIntent resolution(String action) {
		// Any intent serves: only its IntentSender is compared.
		return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
	}

	@Test
	public void signInFailureIsResolvedOneAtATime() throws Exception {
		Activity activity = Start.launch().get();
		mokken.loginLeaderBoard();
		PendingIntent first = resolution("resolve.first");
		unit(activity).onConnectionFailed(new ConnectionResult(4, first));
		// The second failure arrives while the first resolution is still running and is ignored,
		// so the last request is still the first one, with code 9001.
		unit(activity).onConnectionFailed(new ConnectionResult(4, resolution("resolve.second")));
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(9001, request.requestCode);
		assertEquals(first.getIntentSender(), request.intentSender);
		// a finished resolution lets the next failure be resolved; a signed-in one connects
		((mokken)activity).onActivityResult(9001, Activity.RESULT_OK, null);
		// The OK result for 9001 connects again, adding the second client report, and clears the
		// resolving state.
		assertEquals(2, Start.reports("GoogleApiClient").size());
		PendingIntent again = resolution("resolve.again");
		unit(activity).onConnectionFailed(new ConnectionResult(4, again));
		assertEquals(again.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);

		Activity other = Start.launch().get();
		// A failure with no resolution shows an alert with the sign-in failure message and starts
		// no request.
		unit(other).onConnectionFailed(new ConnectionResult(4, null));
		assertEquals("サインインに失敗しました", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(other).getLastIntentSenderRequest());
		// The alert doesn't block later failures: a resolvable one is still started with 9001.
		unit(other).onConnectionFailed(new ConnectionResult(4, resolution("resolve.third")));
		assertEquals(9001, shadowOf(other).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void analyticsHitsGoThroughTheAppTracker() throws Exception {
		Start.launch();
		mokken.sendScreen("Title");
		Start.idle();
		// The screen name set by sendScreen stays on the tracker and is added to this later event
		// hit.
		mokken.sendTrack("stage", "clear", "stage 3", 7);
		Start.idle();
		// Tracker prints keys in sorted order, and the 180 s dispatch period is set by the app
		// when it makes its tracker.
		assertEquals(List.of(
				"send {hitType=screenview, screenName=Title, trackingId=UA-XXXXXXXX-X} dispatchPeriod=180",
				"send {action=clear, category=stage, hitType=event, label=stage 3, screenName=Title, trackingId=UA-XXXXXXXX-X, value=7} dispatchPeriod=180"),
				Start.reports("Tracker"));
	}
}
