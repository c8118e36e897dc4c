/*
 * Drives the game-facing static ad calls of mokken and checks their effect on the activity's view
 * layer and in the Log reports of the ad classes. Each test launches the app through Start.launch;
 * most calls are posted to the main thread, so Start.idle runs them before anything is asserted.
 * In that layer, child 0 is the banner row, child 1 the icon frame and child 3 the rectangle
 * AdView.
 */
package jp.lannero.app.mokken;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Ads, called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void bannerAndRectangleShowAndHide() throws Exception {
		// The layer's children are fixed by position, so the casts and indexes here break if the
		// activity adds its views in another order.
		ViewGroup main = Start.mainLayout(Start.launch().get());
		LinearLayout banner = (LinearLayout)main.getChildAt(0);
		View rectangle = main.getChildAt(3);
		// The banner AdView measures its AdSize in dp times the display density; BANNER is 320 dp,
		// and at density 1 that is 320 px.
		assertEquals(320, banner.getChildAt(0).getWidth());

		// With type 0 the banner stays shown and the rectangle stays gone.
		mokken.showAD(0);
		Start.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, rectangle.getVisibility());

		// Types 1 and 2 share the one banner row and only move it: 2 pins it bottom-centre, 1
		// top-end.
		mokken.showAD(2);
		Start.idle();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, banner.getGravity());
		// Hiding with type 1 hides the banner even though type 2 showed it, so either type hides
		// the shared row.
		mokken.hideAD(1);
		Start.idle();
		assertEquals(View.GONE, banner.getVisibility());
		mokken.showAD(1);
		Start.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP | Gravity.END, banner.getGravity());
		mokken.hideAD(2);
		Start.idle();
		assertEquals(View.GONE, banner.getVisibility());

		// Type 3 drives the rectangle alone: MEDIUM_RECTANGLE is 300 dp, so 300 px at density 1.
		mokken.showAD(3);
		Start.idle();
		assertEquals(View.VISIBLE, rectangle.getVisibility());
		assertEquals(300, rectangle.getWidth());
		mokken.hideAD(3);
		Start.idle();
		assertEquals(View.GONE, rectangle.getVisibility());
	}

	@Test
	public void bannerIsLeaderboardOnXlargeScreen() throws Exception {
		// On an xlarge screen the banner uses LEADERBOARD, 728 dp wide, so 728 px at density 1.
		RuntimeEnvironment.setQualifiers("xlarge");
		LinearLayout banner = (LinearLayout)Start.mainLayout(Start.launch().get()).getChildAt(0);
		assertEquals(728, banner.getChildAt(0).getWidth());
	}

	@Test
	public void interstitialShowsWhenLoadedAndReloadsOnClose() throws Exception {
		// After launch and showDisplayAd(0), one load is logged and nothing is shown.
		Start.launch();
		mokken.showDisplayAd(0);
		Start.idle();
		assertEquals(List.of("loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID"), Start.reports("InterstitialAd"));
		// showDisplayAd(4) shows the loaded interstitial; show() reports the close to the
		// listener, and the app's close handler loads the next one, which gives the third entry.
		mokken.showDisplayAd(4);
		Start.idle();
		assertEquals(List.of("loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID", "show YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
				"loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID"), Start.reports("InterstitialAd"));
	}

	@Test
	public void iconAdShowsSizedAndInsetInTheGameArea() throws Exception {
		// 1920x1080: the design widens to 1136x640, scaleMaster 640/1080 and a 1.5 px side margin.
		RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-mdpi");
		// The icon frame holds the NendAdIconView as its first child.
		ViewGroup icons = (ViewGroup)Start.mainLayout(Start.launch().get()).getChildAt(1);
		View icon = icons.getChildAt(0);
		// Type 1 leaves the frame INVISIBLE, as at launch; only type 2 shows it.
		mokken.showIconAd(1);
		Start.idle();
		assertEquals(View.INVISIBLE, icons.getVisibility());

		mokken.showIconAd(2);
		Start.idle();
		assertEquals(View.VISIBLE, icons.getVisibility());
		assertNotNull(icon.getBackground());
		assertEquals(229, icon.getWidth());
		assertEquals(229, icon.getHeight());
		// The icon sits 18 px from the left and 16 px above the bottom of the 1080 px screen.
		assertEquals(18, icon.getLeft());
		assertEquals(1080 - 16, icon.getBottom());

		// Hiding with type 1 leaves the frame shown; only type 2 removes it, making it GONE, not
		// INVISIBLE.
		mokken.hideIconAd(1);
		Start.idle();
		assertEquals(View.VISIBLE, icons.getVisibility());
		mokken.hideIconAd(2);
		Start.idle();
		assertEquals(View.GONE, icons.getVisibility());
	}

	@Test
	public void rewardVideoRewardsTheLastShownId() throws Exception {
		Start.launch();
		// Type 5 with any id is ready; type 1 is not.
		assertTrue(mokken.checkRewardAd(5, "first"));
		assertFalse(mokken.checkRewardAd(1, "first"));
		// Showing a type that isn't ready reports nothing to the game.
		mokken.showRewardAd(1, "other");
		Start.idle();
		assertEquals(List.of(), Start.reports("cocos2dcpp"));

		mokken.showRewardAd(5, "first");
		Start.idle();
		assertEquals(List.of("rewardSuccess(first)"), Start.reports("cocos2dcpp"));
		// Both calls are made before idle, so the posted work runs after the second id has
		// replaced the first; the game is told the last id twice.
		mokken.showRewardAd(5, "second");
		mokken.showRewardAd(5, "third");
		Start.idle();
		assertEquals(List.of("rewardSuccess(first)", "rewardSuccess(third)", "rewardSuccess(third)"), Start.reports("cocos2dcpp"));
	}

	@Test
	public void removedAdsMakeNoAdAndEveryCallIsHarmless() throws Exception {
		// Sets the removed-ads flag in the preferences file the game writes, before launch, so
		// onCreate reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
				.putBoolean("jp.lannero.app.mokken.Game2.flagRemoveAds", true).commit();
		ViewGroup main = Start.mainLayout(Start.launch().get());
		// With ads removed the layer gets a single child and none of the ad views.
		assertEquals(1, main.getChildCount());

		for (int type = 1; type <= 3; type++) {
			mokken.showAD(type);
			mokken.hideAD(type);
		}
		mokken.showDisplayAd(4);
		mokken.showIconAd(2);
		mokken.hideIconAd(2);
		mokken.showRewardAd(5, "id");
		Start.idle();
		assertFalse(mokken.checkRewardAd(5, "id"));
		assertEquals(1, main.getChildCount());
		// No ad class logs anything, and the game gets no reward callback.
		for (String tag : List.of("AdView", "InterstitialAd", "NendAdIconLoader", "AdfurikunMovieReward", "cocos2dcpp"))
			assertEquals(tag, List.of(), Start.reports(tag));
	}

	@Test
	public void lifecycleReachesAdsSdkBoxAndLittleDog() throws Exception {
		ActivityController<? extends Activity> controller = Start.launch();
		// Drives the activity through the rest of its lifecycle, so each report list holds
		// everything from launch to destroy.
		controller.pause().stop().destroy();
		assertEquals(List.of("loadAd YOUR_ADMOB_BANNER_UNIT_ID 320x50", "loadAd YOUR_ADMOB_RECTANGLE_UNIT_ID 300x250",
				"resume YOUR_ADMOB_BANNER_UNIT_ID", "resume YOUR_ADMOB_RECTANGLE_UNIT_ID",
				"pause YOUR_ADMOB_BANNER_UNIT_ID", "pause YOUR_ADMOB_RECTANGLE_UNIT_ID",
				"destroy YOUR_ADMOB_BANNER_UNIT_ID", "destroy YOUR_ADMOB_RECTANGLE_UNIT_ID"), Start.reports("AdView"));
		// The icon loader gets loadAd, resume and pause, but no stop or destroy call.
		assertEquals(List.of("loadAd spot 131857: 1 icon(s)", "resume", "pause"), Start.reports("NendAdIconLoader"));
		assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"), Start.reports("AdfurikunMovieReward"));
		assertEquals(List.of("init", "onStart", "onResume", "onPause", "onStop"), Start.reports("SDKBox"));
		// LittleDog hears only onCreate, onResume and onPause.
		assertEquals(List.of("onCreate", "onResume", "onPause"), Start.reports("LittleDog"));
	}
}
