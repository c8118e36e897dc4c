// Ad stand-in (Google Mobile Ads): no ad network is reached. The view takes the size of its AdSize
// and, once loaded, shows a plain fill; calls are reported through Log (tag "AdView").
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }

	/**
	 * Fills the view and logs; the real one fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(adSize == AdSize.MEDIUM_RECTANGLE ? Color.rgb(0x1e, 0x5a, 0xc8) : Color.rgb(0xf0, 0xa0, 0x1e));
		Log.i("AdView", "loadAd " + adUnitId + " " + adSize.getWidth() + "x" + adSize.getHeight());
	}

	public void pause() { Log.i("AdView", "pause " + adUnitId); }
	public void resume() { Log.i("AdView", "resume " + adUnitId); }
	public void destroy() { Log.i("AdView", "destroy " + adUnitId); }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int)(adSize.getWidth() * density), (int)(adSize.getHeight() * density));
	}
}
