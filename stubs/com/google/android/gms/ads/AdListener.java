// Ad stand-in (Google Mobile Ads): the ad events that the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdClosed is here; the real listener has more callbacks.
	 */
	public void onAdClosed() {
	}
}
