// Plain stand-in for the outside LittleDog SDK: reports each lifecycle call through Log (tag "LittleDog").
package com.google.littleDog;

import android.app.Activity;
import android.util.Log;

public class LittleDog {
	public static void onCreate(Activity activity) { Log.i("LittleDog", "onCreate"); }
	public static void onPause(Activity activity) { Log.i("LittleDog", "onPause"); }
	public static void onResume(Activity activity) { Log.i("LittleDog", "onResume"); }
}
