package jp.lannero.app.mokken;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does (mvn test -Dtest=Start): the manifest's
 * application, then its launcher activity through onCreate, onStart and onResume. Prints the
 * screen and what the stand-ins reported.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The Log tags the stubs report under; start() prints them in this order.
	 */
	static final List<String> STAND_INS = List.of("cocos2dcpp", "AdView", "InterstitialAd", "NendAdIconLoader",
			"AdfurikunMovieReward", "Tracker", "GoogleApiClient", "Games", "SDKBox", "LittleDog");

	/** The launcher activity of the manifest, created, started and resumed. */
	static ActivityController<? extends Activity> launch() throws ReflectiveOperationException {
		// FileProvider keeps each authority's roots in a static cache, but every test has its own data folder.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>)roots.get(null)).clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class named by the manifest's launch intent; a class that is not an Activity throws
		// ClassCastException.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate and resume, and makes the window visible.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		// Runs what the lifecycle posted, so the layers are in place on return.
		idle();
		return controller;
	}

	/** The activity's own layer over the GL view: banner, icons, splash and rectangle. */
	static ViewGroup mainLayout(Activity activity) {
		// Child 0 of the content is the GL view; child 1 is this layer.
		return (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	/** Runs what the game's calls posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What one stand-in reported through Log. */
	static List<String> reports(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void start() throws Exception {
		Activity activity = launch().get();
		System.out.println("== " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName() + " ==");
		print(activity.findViewById(android.R.id.content), "");
		for (String tag : STAND_INS)
			for (String report : reports(tag))
				System.out.println(tag + ": " + report);
	}

	private static void print(View view, String indent) {
		String[] visibility = {"VISIBLE", "INVISIBLE", "GONE"};
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ " " + visibility[view.getVisibility() / 4]);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
