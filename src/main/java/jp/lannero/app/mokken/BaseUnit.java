package jp.lannero.app.mokken;

import android.app.Activity;

/**
 * 機能ユニットの基底クラス: 持ち主の Activity を保持し、その onStart / onStop で start / stop が呼ばれる
 */
public abstract class BaseUnit {
	protected Activity baseActivity;

	/**
	 * Keeps the activity as given; null is not checked here.
	 */
	public BaseUnit(Activity activity) {
		baseActivity = activity;
	}

	public abstract void start();

	public abstract void stop();
}
