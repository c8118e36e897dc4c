// Sign-in and games stand-in (Google Play services): no account service is reached. connect()
// signs in at once and calls onConnected; calls are reported through Log (tag "GoogleApiClient").
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final List<ConnectionCallbacks> callbacks;
	private final List<String> apis;
	private boolean connected;

	private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<String> apis) {
		this.callbacks = callbacks;
		this.apis = apis;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Synchronous: onConnected runs inside connect(), unlike the real client, which calls back
	 * later.
	 */
	public void connect() {
		connected = true;
		Log.i("GoogleApiClient", "connect " + apis);
		for (ConnectionCallbacks c : callbacks)
			c.onConnected(null);
	}

	public void disconnect() {
		connected = false;
		Log.i("GoogleApiClient", "disconnect");
	}

	public static final class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
		private final List<String> apis = new ArrayList<>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks c) { callbacks.add(c); return this; }
		// connect() never fails here, so no failure reaches the listener.
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) { return this; }
		public Builder addApi(String api) { apis.add(api); return this; }
		public Builder addScope(String scope) { apis.add(scope); return this; }

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, apis);
		}
	}
}
