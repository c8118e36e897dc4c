// Ad stand-in (nend icon ads): an icon view that its loader fills with a plain colour once loaded.
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdIconView extends View {
	boolean titleVisible = true;
	boolean iconSpaceEnabled = true;

	public NendAdIconView(Context context) {
		super(context);
	}

	public void setTitleVisible(boolean visible) { titleVisible = visible; }
	public void setIconSpaceEnabled(boolean enabled) { iconSpaceEnabled = enabled; }
}
