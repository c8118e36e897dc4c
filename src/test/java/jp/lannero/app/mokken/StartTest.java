/*
 * Launches the app from its manifest and checks what onCreate leaves behind: the application's
 * tracker, the window flags and the layered views with their starting visibility.
 */
package jp.lannero.app.mokken;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import net.nend.android.NendAdIconView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app starts from its manifest with its layers in place. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsWithTrackerAndLayers() throws Exception {
		Activity activity = Start.launch().get();
		assertTrue(activity instanceof mokken);
		// The application class makes the tracker that the activity uses.
		assertNotNull(((mokkenApp)activity.getApplication()).getTracker());
		int flags = activity.getWindow().getAttributes().flags;
		// Masking with the two flags checks both are set, whatever other flags the window has.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view holds the GL surface first, with the activity's own layer over it as
		// child 1.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ViewGroup main = Start.mainLayout(activity);
		ViewGroup banner = (ViewGroup)main.getChildAt(0);
		ViewGroup icons = (ViewGroup)main.getChildAt(1);
		assertTrue(banner instanceof LinearLayout && banner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(icons instanceof FrameLayout && icons.getChildAt(0) instanceof NendAdIconView);
		// The icon frame starts INVISIBLE, not GONE, so it already has its place in the layout
		// before it is shown.
		assertEquals(View.INVISIBLE, icons.getVisibility());
		assertTrue(main.getChildAt(2) instanceof ImageView);
		// At launch the splash is shown and the rectangle is GONE.
		assertEquals(View.VISIBLE, main.getChildAt(2).getVisibility());
		assertTrue(main.getChildAt(3) instanceof AdView);
		assertEquals(View.GONE, main.getChildAt(3).getVisibility());
	}
}
