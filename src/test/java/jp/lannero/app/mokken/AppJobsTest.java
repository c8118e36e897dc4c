/*
 * Checks the mokken static calls that do app-level jobs (splash removal, device facts, sharing
 * through intents, launching other apps, clipboard, storage permission, ending the app) on an
 * activity from Start.launch. Calls that start activities are read back through ShadowActivity;
 * the Twitter share calls are also answered with results to check which of them reaches the game.
 * Static calls act on the activity launched last.
 */
package jp.lannero.app.mokken;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, device facts, sharing, other apps, clipboard, permission, ending. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	@Test
	public void hideSplashRemovesItOnce() throws Exception {
		// At launch the layer has four children, with the splash ImageView third.
		ViewGroup main = Start.mainLayout(Start.launch().get());
		mokken.hideSplash();
		// The second call finds no splash and is harmless, so exactly one child goes.
		mokken.hideSplash();
		Start.idle();
		assertEquals(3, main.getChildCount());
		for (int i = 0; i < main.getChildCount(); i++)
			assertFalse(main.getChildAt(i) instanceof ImageView);
	}

	@Test
	public void deviceFacts() throws Exception {
		// The language comes from the configuration when the activity starts, so each qualifier
		// change needs a new launch.
		RuntimeEnvironment.setQualifiers("ja");
		Start.launch();
		assertEquals("ja", mokken.getLanguage());
		RuntimeEnvironment.setQualifiers("en");
		Start.launch();
		assertEquals("en", mokken.getLanguage());

		ShadowBuild.setModel("Pixel Test");
		ShadowBuild.setVersionRelease("15");
		assertEquals("Pixel Test", mokken.getModelName());
		assertEquals("15", mokken.getOSVersion());
		// 35 is the Build.VERSION.SDK_INT of the Robolectric runtime, unaffected by the release
		// string set above.
		assertEquals(35, mokken.getOSVersionInt());

		ConnectivityManager cm = (ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the answer is false, not an error.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(mokken.isNetworked());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(mokken.isNetworked());
	}

	@Test
	public void openUrlStartsAViewer() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		// The URL goes as the data of an ACTION_VIEW intent, leaving the choice of app to Android.
		mokken.openURL("https://example.com/page");
		Intent view = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/page"), view.getData());
	}

	@Test
	public void twitterSharesAndRewardsOnlyACompletedShare() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		// The plain call starts a text/plain ACTION_SEND and asks for no result.
		mokken.sendTwitter("hello");
		Intent send = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

		// This call starts the send for a result, aimed at the Twitter package, and keeps the
		// incentive number for when the result comes back.
		mokken.sendTwitterWithResult("tweet", 3);
		ShadowActivity.IntentForResult withResult = activity.getNextStartedActivityForResult();
		assertEquals("com.twitter.android", withResult.intent.getPackage());
		// A cancelled share gives the game nothing.
		activity.receiveResult(withResult.intent, Activity.RESULT_CANCELED, null);
		assertEquals(List.of(), Start.reports("cocos2dcpp"));
		activity.receiveResult(withResult.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("giveIncentive(3)"), Start.reports("cocos2dcpp"));

		// The picture is shared as a content URI built by the FileProvider authority, whose
		// "files" root maps to getFilesDir().
		mokken.sendTwitterWithImage("pic", new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png").getPath(), 4);
		ShadowActivity.IntentForResult withImage = activity.getNextStartedActivityForResult();
		assertEquals("image/png", withImage.intent.getType());
		assertEquals("com.twitter.android", withImage.intent.getPackage());
		assertEquals(Uri.parse("content://jp.lannero.app.mokken.fileprovider/files/shot.png"), withImage.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		activity.receiveResult(withImage.intent, Activity.RESULT_OK, null);
		// Each share's own incentive number is reported when its result arrives.
		assertEquals(List.of("giveIncentive(3)", "giveIncentive(4)"), Start.reports("cocos2dcpp"));
	}

	@Test
	public void lineGetsEncodedTextOrThePicturePath() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		mokken.SendLine("a b&c");
		assertEquals("line://msg/text/a%20b%26c", activity.getNextStartedActivity().getDataString());
		// The path goes in unencoded, so an absolute path gives a double slash after image/.
		mokken.SendLineWithImage("/sdcard/shot.png");
		assertEquals("line://msg/image//sdcard/shot.png", activity.getNextStartedActivity().getDataString());
	}

	@Test
	public void shareOffersAChooserWithTextOrAContentUri() throws Exception {
		Activity activity = Start.launch().get();
		// Text shares go through ACTION_CHOOSER, with the ACTION_SEND intent wrapped in
		// EXTRA_INTENT.
		mokken.ShareWithText("hello");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("hello", ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		mokken.ShareWithImage("pic", new File(activity.getFilesDir(), "shot.png").getPath());
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		assertEquals(Uri.parse("content://jp.lannero.app.mokken.fileprovider/files/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void otherAppsAreFoundAndStartedByName() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		// An empty or unknown package name reads as not installed rather than throwing.
		assertFalse(mokken.isInstalled(""));
		assertFalse(mokken.isInstalled("com.example.unknown"));
		assertTrue(mokken.isInstalled("jp.lannero.app.mokken"));

		// Launching an empty or unknown package starts nothing.
		mokken.execApp("");
		mokken.execApp("com.example.unknown");
		assertNull(activity.getNextStartedActivity());
		mokken.execApp("jp.lannero.app.mokken");
		// A known package is started through its launch intent, which for this app is the mokken
		// activity.
		assertEquals(mokken.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void copyToClipboardLeavesTheText() throws Exception {
		Start.launch();
		// The copy is posted to the main thread, so the clipboard is read only after idle.
		mokken.copyToClipboard("label", "copied text");
		Start.idle();
		ClipboardManager clipboard = (ClipboardManager)RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void storagePermissionIsAskedUntilGranted() throws Exception {
		ShadowActivity activity = shadowOf(Start.launch().get());
		// Without the permission the check answers false and requests WRITE_EXTERNAL_STORAGE with
		// request code 1.
		assertFalse(mokken.CheckPermissionStorage());
		assertEquals(1, activity.getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, activity.getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(mokken.CheckPermissionStorage());
	}

	@Test
	public void terminateAndBackFinishAfterSdkBoxDeclines() throws Exception {
		Activity activity = Start.launch().get();
		((mokken)activity).onActivityResult(5, Activity.RESULT_OK, null);
		assertEquals(List.of(), Start.reports("cocos2dcpp"));
		// Back press is offered to SDKBox first; as it doesn't take it, the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(List.of("init", "onStart", "onResume", "onActivityResult(5,-1)", "onBackPressed"), Start.reports("SDKBox"));

		// terminateApp acts on the activity launched last.
		Activity second = Start.launch().get();
		mokken.terminateApp();
		assertTrue(second.isFinishing());
	}
}
