// Ad stand-in (nend icon ads): an icon view that its loader fills with a plain colour once loaded.
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdIconView extends View {
	public NendAdIconView(Context context) {
		super(context);
	}

	// The plain fill has no title and no spacing to change.
	public void setTitleVisible(boolean visible) { }
	public void setIconSpaceEnabled(boolean enabled) { }
}
