// Ad stand-in (Google Mobile Ads): loadAd makes an interstitial ready; show() shows it once and
// reports it closed to the listener. Calls are reported through Log (tag "InterstitialAd").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public boolean isLoaded() { return loaded; }

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("InterstitialAd", "loadAd " + adUnitId);
	}

	/**
	 * Closes at once; the real ad waits for the user.
	 */
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("InterstitialAd", "show " + adUnitId);
		if (listener != null)
			listener.onAdClosed();
	}
}
