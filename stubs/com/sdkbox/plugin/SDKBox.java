// Stand-in for the SDKBox billing plugin: no plugin is installed, so it reports each call through
// Log (tag "SDKBox") and handles no activity result or back press.
package com.sdkbox.plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SDKBox {
	private static final String TAG = "SDKBox";

	public static void init(Activity activity) { Log.i(TAG, "init"); }
	public static void onStart() { Log.i(TAG, "onStart"); }
	public static void onPause() { Log.i(TAG, "onPause"); }
	public static void onResume() { Log.i(TAG, "onResume"); }
	public static void onStop() { Log.i(TAG, "onStop"); }

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + ")");
		return false;
	}

	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}
}
