// Ad stand-in (ADFURIKUN movie reward): no ad network is reached. A movie is prepared once set up;
// play() plays it to the end and tells the listener as a finished movie does. Calls are reported
// through Log (tag "AdfurikunMovieReward").
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.util.Log;

public class AdfurikunMovieReward {
	private static final String TAG = "AdfurikunMovieReward";
	private final String appId;
	private AdfurikunMovieRewardListener listener;

	public AdfurikunMovieReward(String appId, Activity activity) {
		this.appId = appId;
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
		this.listener = listener;
		listener.onPrepareSuccess();
	}

	public boolean isPrepared() {
		return true;
	}

	public void play() {
		MovieRewardData data = new MovieRewardData();
		Log.i(TAG, "play " + appId);
		listener.onStartPlaying(data);
		listener.onFinishedPlaying(data);
		listener.onAdClose(data);
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }
}
