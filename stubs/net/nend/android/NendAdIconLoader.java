// Ad stand-in (nend icon ads): no ad network is reached. loadAd fills each added icon view with a
// plain colour; calls are reported through Log (tag "NendAdIconLoader").
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NendAdIconLoader {
	private final int spotId;
	private final List<NendAdIconView> iconViews = new ArrayList<>();

	public NendAdIconLoader(Context context, int spotId, String apiKey) {
		this.spotId = spotId;
	}

	public void addIconView(NendAdIconView view) {
		iconViews.add(view);
	}

	public void loadAd() {
		for (NendAdIconView view : iconViews)
			view.setBackgroundColor(Color.rgb(0xc8, 0x28, 0x50));
		Log.i("NendAdIconLoader", "loadAd spot " + spotId + ": " + iconViews.size() + " icon(s)");
	}

	public void pause() { Log.i("NendAdIconLoader", "pause"); }
	public void resume() { Log.i("NendAdIconLoader", "resume"); }
}
