/*
 * Initializes Google Analytics when the application process starts and keeps one tracker, which
 * the rest of the app reads through getTracker.
 */
package jp.lannero.app.mokken;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class mokkenApp extends Application {

	private static final int GOOGLE_ANALYTICS_DISPATCH_INTERVAL = 180;
	private static final String GOOGLE_ANALYTICS_TRACKING_ID = "UA-XXXXXXXX-X";

	Tracker tracker = null;

	// Override: Google アナリティクス関連の初期化処理
	@Override
	public void onCreate() {
		super.onCreate();

		// Google アナリティクス インスタンス取得
		GoogleAnalytics analytics	= GoogleAnalytics.getInstance(this);
		// The period is in seconds, so hits are dispatched every 180 s, i.e. three minutes.
		analytics.setLocalDispatchPeriod(GOOGLE_ANALYTICS_DISPATCH_INTERVAL);
		tracker = analytics.newTracker(GOOGLE_ANALYTICS_TRACKING_ID);
	}

	// トラッカーを取得
	synchronized Tracker getTracker() {
		// Null until onCreate has created the tracker.
		return tracker;
	}

}
