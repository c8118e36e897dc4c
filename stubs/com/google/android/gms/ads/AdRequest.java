// Ad stand-in (Google Mobile Ads): no ad network is reached, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		/**
		 * Ignores the id; the real builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
