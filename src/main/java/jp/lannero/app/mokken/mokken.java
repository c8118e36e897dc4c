/*
 * An Android activity that hosts a cocos2d-x game surface, fits a fixed design resolution to the
 * real screen, lays ad views and a splash image over it, and offers static methods through which
 * the game reaches platform features. onCreate computes the scale and margins first. It then reads
 * a saved flag that decides whether any ad view is built, and stores the activity in a static
 * field that most static methods dereference, so those must not run before onCreate. Methods that
 * touch views post their work to a Handler made in onCreate. Results go back to native code
 * through rewardSuccess when a reward video finishes, and through giveIncentive when a share
 * activity started for a result returns OK.
 */
package jp.lannero.app.mokken;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.littleDog.LittleDog;
import com.sdkbox.plugin.SDKBox;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Only one activity is tracked: onCreate overwrites the static instance field, so the static
 * methods always act on the most recently created activity.
 */
public class mokken extends Cocos2dxActivity {

	private static final String ADFULLY_REWARD_ID = "YOUR_ADFURIKUN_APP_ID";
	private static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String ADMOB_DISPLAY_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private static final String ADMOB_RECTANGLE_UNIT_ID = "YOUR_ADMOB_RECTANGLE_UNIT_ID";

	private static final String NEND_ICON_API_KEY = "YOUR_NEND_API_KEY";
	private static final int NEND_ICON_SPOT_ID = 131857;
	/**
	 * Icon edge length in design pixels; onCreate divides it by scaleMaster to get screen pixels,
	 * so 136 at a scale of 0.8 becomes a 170-pixel square.
	 */
	private static final int NEND_ICON_SIZE = 136;
	/**
	 * Number of icon views onCreate creates, sizes and registers with the single loader; it also
	 * sets the length of nendIconViews.
	 */
	private static final int NEND_ICON_NUM = 1;

	static {
		// Runs when the class is initialised, which is before any instance exists, so the native
		// methods declared below are bound before onCreate can reach them.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Matched in onActivityResult; only results carrying this code, together with RESULT_OK, pay
	 * out twitterRewardIdx.
	 */
	private static final int TWITTER_REQUEST_CODE = 1001;

	/**
	 * Compared with the type argument of showAD and hideAD; NONE matches no branch there, so it is
	 * only recorded.
	 */
	private static final int AD_BANNER_TYPE_NONE = 0;
	private static final int AD_BANNER_TYPE_TOP = 1;
	private static final int AD_BANNER_TYPE_BOTTOM = 2;
	private static final int AD_BANNER_TYPE_RECTANGLE = 3;

	private static final int AD_CPI_TYPE_NONE = 0;
	private static final int AD_CPI_TYPE_GAMEFEAT = 1;
	private static final int AD_CPI_TYPE_APPC = 2;
	private static final int AD_CPI_TYPE_APPLIPROMOTION = 3;

	private static final int AD_DISPLAY_TYPE_NONE = 0;
	private static final int AD_DISPLAY_TYPE_APPC = 1;
	private static final int AD_DISPLAY_TYPE_AID = 2;
	private static final int AD_DISPLAY_TYPE_IMOBILE = 3;
	private static final int AD_DISPLAY_TYPE_ADMOB = 4;

	private static final int AD_TERMINATE_TYPE_NONE = 0;
	private static final int AD_TERMINATE_TYPE_BEAD = 1;
	private static final int AD_TERMINATE_TYPE_APPC = 2;
	private static final int AD_TERMINATE_TYPE_AID = 3;
	private static final int AD_TERMINATE_TYPE_NEND = 4;

	private static final int AD_ICON_TYPE_NONE = 0;
	private static final int AD_ICON_TYPE_GAMEFEAT = 1;
	private static final int AD_ICON_TYPE_NEND = 2;

	/**
	 * checkRewardAd and showRewardAd act only on AD_REWARD_TYPE_ADFULLY (5); every other value
	 * reports not ready or plays nothing.
	 */
	private static final int AD_REWARD_TYPE_NONE = 0;
	private static final int AD_REWARD_TYPE_TAPJOY = 1;
	private static final int AD_REWARD_TYPE_VUNGLE = 2;
	private static final int AD_REWARD_TYPE_HEYZAP = 3;
	private static final int AD_REWARD_TYPE_APPC = 4;
	private static final int AD_REWARD_TYPE_ADFULLY = 5;
	
	/**
	 * Read once in onCreate from the "Cocos2dxPrefsFile" preferences; a missing key counts as
	 * false, so ads are built.
	 */
	private static final String REMOVE_ADS_SAVE_KEY = "jp.lannero.app.mokken.Game2.flagRemoveAds";
	
	/**
	 * Design resolution, kept static so the widening done in onCreate carries over to later
	 * instances. Recomputing gives the same value because the widened side is derived from the
	 * shorter side, which is never changed.
	 */
	private static int DSP_W = 960;
	private static int DSP_H = 640;

	/**
	 * Design pixels per screen pixel; dividing a design length by it gives screen pixels, e.g. 10
	 * design pixels at 0.8 become 12.5 screen pixels.
	 */
	private float scaleMaster = 1.0f;
	/**
	 * Letterbox offsets in screen pixels on each side of the scaled design area; after onCreate at
	 * most one of the two is non-zero.
	 */
	private float marginWidth = 0;
	private float marginHeight = 0;
	private boolean isTablet = false;
	/**
	 * The ad type fields hold the last type passed in; the posted runnables read them when they
	 * run, not when they are posted.
	 */
	private int adTypeBanner;
	private int adTypeCPI;
	private int adTypeDisplay;
	private int adTypeTerminate;
	private int adTypeIcon;
	private int adTypeReward;
	private NendAdIconView[] nendIconViews;

	private FrameLayout mainLayout = null;
	/**
	 * Removed from mainLayout and set to null by hideSplash.
	 */
	private ImageView splashView = null;  // for Hide Splash Image

	/**
	 * Index handed to giveIncentive when a share started for a result comes back OK; it stays -1
	 * until sendTwitterWithResult or sendTwitterWithImage sets it.
	 */
	private int twitterRewardIdx = -1;
	/**
	 * Filled by copyToClipboard so that its posted runnable can read the text later on the
	 * handler's thread.
	 */
	private String clipboardLabel = "";
	private String clipboardText = "";
	
	/**
	 * When true, onCreate builds no ad objects, so every ad reference stays null and the null
	 * checks in the show, hide and lifecycle methods turn them into no-ops.
	 */
	boolean flagRemoveAds = false;

	/**
	 * Set in onCreate; static methods reach the activity's fields and services through it.
	 */
	private static mokken instance;
	/**
	 * Created in onCreate, so it is bound to the main thread and every runnable posted to it
	 * changes views there.
	 */
	private Handler mHandler;
	/**
	 * Stored by showRewardAd before playback and passed to rewardSuccess when the video finishes,
	 * so the reward names the last id stored.
	 */
	private String adRewardServiceId = "";

	private LinearLayout adBannerLayout = null;
	private FrameLayout nendIconLayout = null;
	private NendAdIconLoader nendIconLoader = null;
	private AdView admobView = null;
	private AdView admobRectangleView = null;
	private InterstitialAd admobInterstitial = null;
	private AdfurikunMovieReward adfurikunReward = null;

	/**
	 * Remains null when the application object is not a mokkenApp, in which case sendScreen and
	 * sendTrack send nothing.
	 */
	private Tracker trackerAnalytics = null;

	private GooglePlayServiceUnit googlePlayService = null;

	/**
	 * Implemented in the native library; called from the reward listener's onFinishedPlaying.
	 */
	private native void rewardSuccess(String service_id);

	private native void appFinish();
	/**
	 * Implemented natively; onActivityResult calls it with twitterRewardIdx.
	 */
	private native void giveIncentive(int reward_idx);

	private static native void purchasedStone(int num);

	/**
	 * The steps run in a fixed order. Scale and margins are computed before any view is sized, and
	 * the remove-ads flag is read before the layouts are created, because it decides whether they
	 * exist at all.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("onCreate()");

		// ステータスバーを消す
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// スリープしないようにする
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Clears the ad references so that, with ads removed, the null checks elsewhere see them
		// as absent.
		adBannerLayout = null;
		nendIconLayout = null;
		nendIconLoader = null;
		admobView = null;
		admobRectangleView = null;
		admobInterstitial = null;
		adfurikunReward = null;

		// Must be set before isTablet is computed and before the AdView and loader constructors,
		// which all read instance.
		instance = this;
		mHandler = new Handler();

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		float disp_w = disp.getWidth();
		float disp_h = disp.getHeight();

		// With the initial 960x640 values this is landscape, so base_size is the shorter side,
		// 640.
		boolean is_landscape = DSP_W > DSP_H;
		int base_size = (is_landscape ? DSP_H : DSP_W);
		float disp_scale = (is_landscape ? (disp_w/disp_h) : (disp_h/disp_w));
		// For a 1920x1080 screen, disp_scale = 1.777, which is at least 1.775. extra_size is then
		// 640*1136/640 = 1136, so the design area becomes 1136x640.
		if (disp_scale >= 1.775f) {
			int extra_size = base_size * 1136 / 640;
			if (is_landscape)
				DSP_W = extra_size;
			else
				DSP_H = extra_size;
		}

		// The larger ratio picks the axis that fills the screen, and the other axis is centred
		// with margins. For 1280x800 the ratios are 0.75 and 0.8, so the else branch runs: base_w
		// = 960/0.8 = 1200, marginWidth = (1280-1200)/2 = 40, and scaleMaster = 0.8.
		float master_scale_w = DSP_W / disp_w;
		float master_scale_h = DSP_H / disp_h;
		scaleMaster = 1.0f;
		marginWidth = 0;
		marginHeight = 0;
		if (master_scale_w > master_scale_h) {
			float base_h = DSP_H / master_scale_w;
			marginHeight = (disp_h - base_h) / 2;
			scaleMaster = master_scale_w;
		} else {
			float base_w = DSP_W / master_scale_h;
			marginWidth = (disp_w - base_w) / 2;
			scaleMaster = master_scale_h;
		}

                // True only from Honeycomb on with an extra-large screen layout; createBannerAd
                // uses it to choose the leaderboard banner size.
                this.isTablet = 
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) &&
                        ((mokken.instance.getResources().getConfiguration().screenLayout
                          & Configuration.SCREENLAYOUT_SIZE_MASK) == 
                         Configuration.SCREENLAYOUT_SIZE_XLARGE);

		twitterRewardIdx = -1;

		trackerAnalytics = null;

		// A ClassCastException here means the application class is not mokkenApp; it is swallowed
		// and the tracker stays null.
		try {
			// Google Analytics init
			trackerAnalytics = ((mokkenApp)getApplication()).getTracker();
		}
		catch (ClassCastException e){

		}

		//PreferencesからflagRemoveAdsを読み込み
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		flagRemoveAds = settings.getBoolean(REMOVE_ADS_SAVE_KEY, false);
		System.out.println("flagRemoveAds=" + flagRemoveAds);

		// 広告表示系ステータス管理
		adTypeBanner = AD_BANNER_TYPE_NONE;
		adTypeCPI = AD_CPI_TYPE_NONE;
		adTypeDisplay = AD_DISPLAY_TYPE_NONE;
		adTypeTerminate = AD_TERMINATE_TYPE_NONE;
		adTypeIcon = AD_ICON_TYPE_NONE;
		adTypeReward = AD_REWARD_TYPE_NONE;
		adRewardServiceId = "";

		// Overlay added on top of the game content. Children added to it later are drawn above
		// earlier ones, which sets the stacking of banners, icons, splash and rectangle.
		mainLayout = new FrameLayout(this);
		addContentView(mainLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		if (! flagRemoveAds) {
			adBannerLayout = new LinearLayout(this);
			adBannerLayout.setOrientation(LinearLayout.VERTICAL);
			// Starts in the same placement that showAD gives AD_BANNER_TYPE_TOP.
			adBannerLayout.setGravity(Gravity.TOP | Gravity.END);
			mainLayout.addView(adBannerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			nendIconLayout = new FrameLayout(this);
			// Hidden until showIconAd is called with AD_ICON_TYPE_NEND.
			nendIconLayout.setVisibility(View.INVISIBLE);
			mainLayout.addView(nendIconLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

		// Splash 画像
		splashView = new ImageView(this);
		splashView.setImageResource(R.drawable.splash);
		// Added after the ad layouts, so the splash covers them until hideSplash removes it; the
		// rectangle ad added later sits above it but starts GONE.
		mainLayout.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// Google Play services
		googlePlayService = new GooglePlayServiceUnit(this);

		// For Sdkbox
		SDKBox.init(this);

		if (! flagRemoveAds) {
			// All ad objects are created only inside this branch, so with ads removed each of them
			// stays null.
			adfurikunReward = new AdfurikunMovieReward(ADFULLY_REWARD_ID, instance);
			adfurikunReward.setAdfurikunMovieRewardListener(new AdfurikunMovieRewardListener() {
				@Override
				public void onPrepareSuccess() {
				}
				@Override
				public void onStartPlaying(MovieRewardData rewardData) {
				}
				@Override
				public void onAdClose(MovieRewardData rewardData) {
				}
				@Override
				public void onFinishedPlaying(MovieRewardData rewardData) {
					// Only a finished playback pays out, and it uses whatever id showRewardAd
					// stored last; the other callbacks do nothing.
					rewardSuccess(adRewardServiceId);
				}
				@Override
				public void onFailedPlaying(MovieRewardData rewardData) {
				}
			});

			// バナー表示 (AdMob)
			createBannerAd();

			// 長方形バナー表示 (AdMob)
			FrameLayout.LayoutParams l_ad_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			l_ad_params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			// Screen-pixel offset: letterbox margin plus 10 design pixels, e.g. 40 + 10/0.8 =
			// 52.5, truncated to 52.
			l_ad_params.leftMargin = (int)(marginWidth + 10/scaleMaster);

			admobRectangleView = new AdView(instance);
			admobRectangleView.setAdUnitId(ADMOB_RECTANGLE_UNIT_ID);
			admobRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			// Loaded now but kept GONE until showAD(AD_BANNER_TYPE_RECTANGLE) makes it visible.
			admobRectangleView.setVisibility(View.GONE);
			mainLayout.addView(admobRectangleView, l_ad_params);

			AdRequest l_ad_request = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
			admobRectangleView.loadAd(l_ad_request);

			// NEND (ICON)
			nendIconLoader = new NendAdIconLoader(instance, NEND_ICON_SPOT_ID, NEND_ICON_API_KEY);
			nendIconViews = new NendAdIconView[NEND_ICON_NUM];
			// Converts the design size to screen pixels, e.g. 136/0.8 = 170.
			int iconSize = (int)(NEND_ICON_SIZE/scaleMaster);
			for (int i=0 ; i<NEND_ICON_NUM ; i++) {
				nendIconViews[i] = new NendAdIconView(instance);
				nendIconViews[i].setTitleVisible(false);
				nendIconViews[i].setIconSpaceEnabled(false);
				nendIconLoader.addIconView(nendIconViews[i]);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(iconSize, iconSize);
				param.gravity = Gravity.START|Gravity.BOTTOM;
				// Same offset rule as the rectangle: 10 design pixels plus the margin on that
				// axis, so the icon stays inside the letterboxed area.
				param.leftMargin = (int)(10.0 / scaleMaster + marginWidth);
				param.bottomMargin = (int)( 10.0 / scaleMaster + marginHeight);
				nendIconLayout.addView(nendIconViews[i], param);
			}
			nendIconLoader.loadAd();

			//Displays
			admobInterstitial = new InterstitialAd(instance);
			admobInterstitial.setAdUnitId(ADMOB_DISPLAY_UNIT_ID);

			// Loading a new ad each time one closes means showDisplayAd finds a loaded ad on its
			// next call.
			admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdRequest interstitialRequest = new AdRequest.Builder().build();
					admobInterstitial.loadAd(interstitialRequest);
				}
			});

			AdRequest interstitialRequest = new AdRequest.Builder().build();
			// First load, so that an ad can be ready before the first showDisplayAd.
			admobInterstitial.loadAd(interstitialRequest);

			System.out.println("**** Create ads finish!!! ****");
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		System.out.println("onStart()");

		// Starts the Google Play services unit here and stops it in onStop, so it connects only
		// while the activity is visible.
		if (googlePlayService!=null)
			googlePlayService.start();

		if (adfurikunReward != null)
			adfurikunReward.onStart();
		SDKBox.onStart();

		LittleDog.onCreate(this);

	}

	@Override
	protected void onPause() {
		// Ad views are paused before super.onPause and resumed after super.onResume, each guarded
		// because they are null when ads are removed.
		if (admobView!=null)
			admobView.pause();
		if (admobRectangleView!=null)
			admobRectangleView.pause();
		if (nendIconLoader!=null)
			nendIconLoader.pause();
		if (adfurikunReward != null)
			adfurikunReward.onPause();
		SDKBox.onPause();

		super.onPause();

		System.out.println("onPause()");

		LittleDog.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (admobView!=null)
			admobView.resume();
		if (admobRectangleView!=null)
			admobRectangleView.resume();
		if (nendIconLoader!=null)
			nendIconLoader.resume();
		if (adfurikunReward != null)
			adfurikunReward.onResume();
		SDKBox.onResume();

		System.out.println("onResume()");

		LittleDog.onResume(this);

	}

	@Override
	protected void onStop() {

		if (googlePlayService!=null)
			googlePlayService.stop();

		if (adfurikunReward != null)
			adfurikunReward.onStop();
		SDKBox.onStop();

		super.onStop();

		System.out.println("onStop()");

	}

	@Override
	protected void onDestroy() {

		// Each ad object is destroyed and then set to null, so later null checks skip it.
		if (admobView != null) {
			admobView.destroy();
			admobView = null;
		}

		if (admobRectangleView != null) {
			admobRectangleView.destroy();
			admobRectangleView = null;
		}

		if (adfurikunReward != null) {
			adfurikunReward.onDestroy();
			adfurikunReward = null;
		}

		super.onDestroy();

		System.out.println("onDestroy()");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult(" + requestCode + "," + resultCode + ")");

		// The reward is paid only when the result is OK and carries the share request code; other
		// results go on to the handlers below.
		if (resultCode == RESULT_OK) {
			// Twitter 送信終了
			if (requestCode == TWITTER_REQUEST_CODE) {
				giveIncentive(twitterRewardIdx);
			}
		}
		// A sign-in resolution's result goes back to the Google Play services unit.
		if (googlePlayService!=null)
			googlePlayService.onActivityResult(requestCode, resultCode);
		// SDKBox sees every result before the superclass, which gets it only if SDKBox did not handle it.
		if (! SDKBox.onActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// SDKBox gets the back key first; the default back behaviour runs only when it declines.
		if (! SDKBox.onBackPressed())
			super.onBackPressed();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil sizes: an RGB565 surface with
		// no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public void finish() {
		super.finish();

		System.out.println("finish()"); // for Debugging log
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * The null check keeps repeated calls from adding a second banner. The margins equal the
	 * letterbox offsets so the banner stays inside the design area.
	 */
	private void createBannerAd() {
		if (! flagRemoveAds) {
			if (admobView == null) {
				LinearLayout.LayoutParams l_ad_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				l_ad_params.topMargin = (int)marginHeight;
				l_ad_params.bottomMargin = (int)marginHeight;
				l_ad_params.leftMargin = (int)marginWidth;
				l_ad_params.rightMargin = (int)marginWidth;

				admobView = new AdView(instance);
				admobView.setAdUnitId(ADMOB_BANNER_UNIT_ID);
				// Tablets get the leaderboard size and other devices the standard banner.
				admobView.setAdSize(isTablet ? AdSize.LEADERBOARD : AdSize.BANNER);
				adBannerLayout.addView(admobView, l_ad_params);

				AdRequest l_ad_request = new AdRequest.Builder()
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
				admobView.loadAd(l_ad_request);
			}
		}
	}

	////////////////////////////////////////////////
	// Initialize Platform
	public static void initPlatform() {
	}

	////////////////////////////////////////////////
	// Splash 画像 非表示 (非同期)
	public static void hideSplash() {
		// Posted so the view change runs on the main thread. Nulling splashView makes any later
		// call a no-op.
		instance.mHandler.post(new Runnable(){
			@Override
			public void run() {
				if (instance.mainLayout != null && instance.splashView != null) {
					instance.splashView.setVisibility(View.INVISIBLE);
					instance.mainLayout.removeView(instance.splashView);
					instance.splashView = null;
				}
			}
		});
	}

	//language code (ex: "ja" "en" etc.)
	public static String getLanguage() {
		// Gives "" when the configuration has no locale.
		Locale l_locale = instance.getResources().getConfiguration().locale;
		return (l_locale != null ? l_locale.getLanguage() : "");
	}

	// getting device model name
	public static String getModelName() {
		return Build.MODEL;
	}

	// getting os version
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	// getting os version int
	public static int getOSVersionInt() {
		return Build.VERSION.SDK_INT;
	}

	// check Network Connected?
	public static boolean isNetworked() {
		// Starts as true, so the device counts as online when no ConnectivityManager is available;
		// it becomes false only when there is no active network or that network is not connected.
		boolean n_conn = true;

		ConnectivityManager conMgr = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo ninfo = conMgr.getActiveNetworkInfo();
			if (ninfo == null || !ninfo.isConnected()) {
				n_conn = false;
			}
		}

		return n_conn;
	}

	////////////////////////////////////////////////
	// Open URL
	public static void openURL(String url) {
		System.out.println("java openURL(" + url + ")");

		// Any failure, such as no app able to open the URI, is swallowed and the call does
		// nothing.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			instance.startActivity(i);
		}
		catch(Exception e) {
			// 何もしない
		}
	}

	///////////////////////////////////////////////
	// Twitter Send
	public static void sendTwitter(String newTweet) {
		System.out.println("java sendTwitter");

		try {
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.putExtra(Intent.EXTRA_TEXT, newTweet);
			instance.startActivity(myIntent);
		}
		catch(Exception e) {
			// 何もしない
		}
	}

	// Twitter Send with Reward
	public static void sendTwitterWithResult(String newTweet, int idx) {
		System.out.println("java sendTwitterWithResult");

		// The index is stored before launch because onActivityResult reads it when the share
		// returns. setPackage limits the intent to that one app, so if the app is missing,
		// startActivityForResult throws and the catch ends the call.
		instance.twitterRewardIdx = idx;

		try {
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.setPackage("com.twitter.android");
			myIntent.putExtra(Intent.EXTRA_TEXT, newTweet);
			instance.startActivityForResult(myIntent, TWITTER_REQUEST_CODE);
		}
		catch(Exception e) {
			// Twitter アプリがインストールされていないときは何もしない
		}
	}

	// Twitter Send with Image
	public static void sendTwitterWithImage(String newTweet, String photoFilePath, int idx) {
		System.out.println("java sendTwitterWithImage(filepath=" + photoFilePath + ")");

		// Stored before launch for the same reason as in sendTwitterWithResult.
		instance.twitterRewardIdx = idx;

		try {
			File readFp = new File(photoFilePath);
			// The file is made world-readable and passed as a URI, a content URI from API 24 on,
			// built as in ShareWithImage.
			readFp.setReadable(true, false);

			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("image/png");
			myIntent.setPackage("com.twitter.android");
			myIntent.putExtra(Intent.EXTRA_TEXT, newTweet);
			myIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(instance, instance.getPackageName() + ".fileprovider", readFp)
					: Uri.fromFile(readFp));
			instance.startActivityForResult(myIntent, TWITTER_REQUEST_CODE);
		}
		catch(Exception e) {
			// Twitter アプリがインストールされていないときは何もしない
		}
	}

	//////////////////////////////////////////////
	// LINE テキスト送信
	public static void SendLine(String message) {
		System.out.println("java SendLine()");

		try {
			// The message goes into the URI path, so it is URL-encoded as UTF-8 first, with spaces
			// as %20 rather than the form encoding's "+".
			String encodeMessage = URLEncoder.encode(message, "UTF-8").replace("+", "%20");
			String uri = "line://msg/text/" + encodeMessage;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
			instance.startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// LINE 画像ファイル送信
	public static void SendLineWithImage(String filepath) {
		System.out.println("java SendLineWithImage(" + filepath + ")");

		try{
			File readFp = new File(filepath);
			// Made readable to every app because it is handed over by its raw path, which is
			// appended to the URI without encoding.
			readFp.setReadable(true, false);

			String uri = "line://msg/image/" + filepath;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
			instance.startActivity(intent);
		}
		catch (Exception e) {
			// nothing
		}
	}

	///////////////////////////////////////////////
	// Share with Text
	public static void ShareWithText(String newTweet) {
		System.out.println("java ShareWithText()");

		try {
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.setType("text/plain");
			myIntent.putExtra(Intent.EXTRA_TEXT, newTweet);
			// Wrapping the intent in a chooser lets the user pick the target app on every call
			// instead of relying on a saved default.
			instance.startActivity(Intent.createChooser(myIntent, "Share to"));
		}
		catch(Exception e) {
			// 何もしない
		}
	}

	// Share with Image
	public static void ShareWithImage(String newTweet, String photoFilePath) {
		System.out.println("java ShareWithImage(filepath=" + photoFilePath + ")");

		try {
			Uri uri;
			// From API 24 on, a content URI is built with the authority package name +
			// ".fileprovider". getUriForFile throws for a path outside the provider's configured
			// roots, and the catch swallows that. Older versions pass a file URI to a
			// world-readable file.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// API24(Android7.0)以上
				File readFp = new File(photoFilePath);
				uri = FileProvider.getUriForFile(instance, instance.getPackageName() + ".fileprovider", readFp);
			}else{
				File readFp = new File(photoFilePath);
				readFp.setReadable(true, false);
				uri = Uri.fromFile(readFp);
			}
			
			if(uri !=null){
				Intent myIntent = new Intent(Intent.ACTION_SEND);
				myIntent.setType("image/png");
				myIntent.putExtra(Intent.EXTRA_TEXT, newTweet);
				myIntent.putExtra(Intent.EXTRA_STREAM, uri);
				instance.startActivity(Intent.createChooser(myIntent, "Share to"));
			}
		}
		catch(Exception e) {
			// 何もしない
		}
	}

	//////////////////////////////////////////////
	// 他アプリがインストールされているかチェック
	public static boolean isInstalled(String package_name) {
		boolean flag = false;
		// An empty name returns false without a lookup; an unknown package raises
		// NameNotFoundException and also gives false.
		if (package_name.equals("")) {
			return false;
		}

		try {
			PackageManager pm = instance.getPackageManager();
			pm.getApplicationInfo(package_name, PackageManager.GET_META_DATA);
			flag = true;
		} 
		catch (PackageManager.NameNotFoundException e) {
		}
		return flag;
	}

	//////////////////////////////////////////////
	// 他アプリを起動
	public static void execApp(String package_name) {
		if (package_name.equals("")) {
			return;
		}

		try {
			PackageManager pm = instance.getPackageManager();
			// getLaunchIntentForPackage returns null for a missing package or one without a
			// launcher activity; the resulting startActivity failure is caught and ignored.
			Intent i_launch = pm.getLaunchIntentForPackage(package_name);
			instance.startActivity(i_launch);
		} 
		catch (Exception e) {
			// 何もしない
		}
	}


	//////////////////////////////////////////////
	// クリップボードへコピー
	public static void copyToClipboard(String label, String str) {
		System.out.println("java copyToClipboard(" + label +"," + str + ")");

		instance.clipboardLabel = label;
		instance.clipboardText = str;

		// The runnable reads clipboardText when it runs, so if two calls happen before it runs,
		// both runnables copy the later text.
		instance.getHandler().post(new Runnable(){
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager)instance.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(instance.clipboardText);
			}
		});
	}

	////////////////////////////////////////////////
	// パーミッションの取得 (Android6.0以降対応)
	public static boolean CheckPermissionStorage() {
		boolean isPermitted = false;

		System.out.println("java CheckPermissionStorage()");

		// The request is asynchronous, so this call returns false even if the user grants it; a
		// later call sees the grant and returns true. Request code 1 identifies the request.
		if (ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(instance,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },1);
		} else {
			isPermitted = true;
		}

		return isPermitted;
	}

	//////////////////////////////////////////////
	// 広告を表示する
	public static void showAD(int type) {
		System.out.println("java showAD(" + type + ")");

		// The type is recorded for every value, but only TOP, BOTTOM and RECTANGLE (1, 2, 3)
		// change a view.
		instance.adTypeBanner = type;

		if (type == AD_BANNER_TYPE_TOP) {
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.adBannerLayout != null) {
						instance.adBannerLayout.setGravity(Gravity.TOP | Gravity.END);
						instance.adBannerLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		else if (type == AD_BANNER_TYPE_BOTTOM) {
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.adBannerLayout != null) {
						// Top and bottom use the same banner layout and differ only in gravity, so
						// switching between them moves the one banner.
						instance.adBannerLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
						instance.adBannerLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		else if (type == AD_BANNER_TYPE_RECTANGLE) {
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.admobRectangleView != null)
						instance.admobRectangleView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	//////////////////////////////////////////////
	// 広告を非表示する
	public static void hideAD(int type) {
		System.out.println("java hideAD(" + type + ")");

		// TOP and BOTTOM both hide the shared banner layout, whichever placement it currently has.
		if (type == AD_BANNER_TYPE_TOP || type == AD_BANNER_TYPE_BOTTOM) {
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.adBannerLayout != null) {
						instance.adBannerLayout.setVisibility(View.GONE);
					}
				}
			});
		}
		else if (type == AD_BANNER_TYPE_RECTANGLE) {
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.admobRectangleView != null)
						instance.admobRectangleView.setVisibility(View.GONE);
				}
			});
		}
	}

	/////////////////////////////////////////////
	// CPIWallを表示する (現在対応サービスなし)
	public static void showCPIAdWall(int type) {
		System.out.println("java showCPIAdWall(" + type + ")");

		instance.adTypeCPI = type;
		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
				switch (instance.adTypeCPI) {
					default:
						break;
				}
			}
		});
	}

	/////////////////////////////////////////////
	// DisplayAdを表示する (AdMob)
	public static void showDisplayAd(int type) {
		System.out.println("java showDisplayAd(" + type + ")");

		// Only AD_DISPLAY_TYPE_ADMOB (4) shows anything, and only if an interstitial has finished
		// loading; otherwise the call does nothing and no ad is queued.
		instance.adTypeDisplay = type;
		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
				switch (instance.adTypeDisplay) {
				case AD_DISPLAY_TYPE_ADMOB:
					if (instance.admobInterstitial!=null && instance.admobInterstitial.isLoaded())
						instance.admobInterstitial.show();
					break;
				default:
					break;
				}
			}
		});
	}

	/////////////////////////////////////////////
	// ゲーム終了時DisplayAdを表示する (現在対応サービスなし)
	public static void showTerminateAd(int type) {
		System.out.println("java showTerminateAd(" + type + ")");

		instance.adTypeTerminate = type;
		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
				switch (instance.adTypeTerminate) {
				default:
					break;
				}
			}
		});
	}

	/////////////////////////////////////////////
	// IconAdを表示する (NEND)
	public static void showIconAd(int type) {
		System.out.println("java showIconAd(" + type + ")");

		instance.adTypeIcon = type;
		// Only AD_ICON_TYPE_NEND (2) changes visibility; other values are only recorded.
		switch (type) {
		case AD_ICON_TYPE_NEND:
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.nendIconLayout != null)
						instance.nendIconLayout.setVisibility(View.VISIBLE);
				}
			});
			break;
		default:
			break;
		}
	}

	// IconAdを非表示する (NEND)
	public static void hideIconAd(int type) {
		System.out.println("java hideIconAd(" + type + ")");

		instance.adTypeIcon = type;
		switch (type) {
		case AD_ICON_TYPE_NEND:
			instance.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (instance.nendIconLayout != null)
						instance.nendIconLayout.setVisibility(View.GONE);
				}
			});
			break;
		default:
			break;
		}
	}

	// TextAdを表示する (未対応)
	public static void showTextAd() {
		System.out.println("java showTextAd()");

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// TextAdを非表示する (未対応)
	public static void hideTextAd() {
		System.out.println("java hideTextAd()");

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/////////////////////////////////////////////
	public static boolean isEnableRewardAd() {
		return true;
	}

	/////////////////////////////////////////////
	// Initialize Reward
	public static void initRewardAd(boolean initAfterScene) {
	}

	/////////////////////////////////////////////
	// RewardAdの準備状況をチェックする
	public static boolean checkRewardAd(int adtype, String service_id) {
		System.out.println("java checkRewardAd(" + adtype + "," + service_id + ")");

		boolean avlFlag = false;

		// Only type 5 is checked, against isPrepared on the reward object; every other type and a
		// missing object give false. service_id is only logged here.
		switch (adtype) {
        case AD_REWARD_TYPE_ADFULLY:
			if (isEnableRewardAd()) {
				if (instance.adfurikunReward!=null)
					avlFlag = instance.adfurikunReward.isPrepared();
			}
			break;
		default:
			break;
		}

		return avlFlag;
	}

	/////////////////////////////////////////////
	// RewardAdを表示する
	public static void showRewardAd(int type, String service_id) {
		System.out.println("java showRewardAd(" + type + "," + service_id + ")");

		// The id is stored before the play request is posted, because the listener's
		// onFinishedPlaying reads adRewardServiceId.
		instance.adTypeReward = type;
		instance.adRewardServiceId = service_id;

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
				switch (instance.adTypeReward) {
				case AD_REWARD_TYPE_ADFULLY:
					if (isEnableRewardAd()) {
						if (instance.adfurikunReward!=null)
							instance.adfurikunReward.play();
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/////////////////////////////////////////////
	// リーダーボードへログイン済みかチェック
	public static boolean isLoginedLeaderBoard() {
		System.out.println("java isLoginedLeaderBoard()");

		boolean result = false;
		// Returns false without a services unit; the other leaderboard and achievement methods
		// likewise do nothing in that case.
		if (instance.googlePlayService!=null) {
			result = instance.googlePlayService.isLoginedLeaderBoard();
		}
		return result;
	}

	/////////////////////////////////////////////
	// リーダーボードへのログイン
	public static void loginLeaderBoard() {
		System.out.println("java loginLeaderBoard()");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.loginLeaderBoard();
		}
	}

	/////////////////////////////////////////////
	// リーダーボードの表示
	public static void showLeaderBoard(String board_id) {
		System.out.println("java showLeaderBoard(" + board_id + ")");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.showLeaderBoard(board_id);
		}
	}

	//////////////////////////////////////////////
	// スコアを即時送信
	public static void sendScore(String leaderboard_id, int score) {
		System.out.println("java sendScore(" + leaderboard_id + ", " + score + ")");

		if (instance.googlePlayService!=null) {
			// Forwards to the unit's immediate send, while addScore forwards to its sync send;
			// either call is skipped without a unit.
			instance.googlePlayService.sendScoreImmediate(leaderboard_id, score);
		}
	}

	/////////////////////////////////////////////
	// 予約スコアをリセット
	public static void resetScores() {
		System.out.println("java resetScores()");
	}

	//////////////////////////////////////////////
	// 予約スコアを加算
	public static void addScore(String leaderboard_id, int score) {
		System.out.println("java addScore(" + leaderboard_id + ", " + score + ")");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.sendScoreSync(leaderboard_id, score);
		}
	}

	/////////////////////////////////////////////
	// 予約スコアを送信
	public static void sendScores() {
		System.out.println("java sendScores()");
	}

	/////////////////////////////////////////////
	// 実績へログイン済みかチェック
	public static boolean isLoginedAchievement() {
		System.out.println("java isLoginedAchievement()");

		boolean result = false;
		if (instance.googlePlayService!=null) {
			result = instance.googlePlayService.isLoginedAchievement();
		}
		return result;
	}

	/////////////////////////////////////////////
	// 実績へのログイン
	public static void loginAchievement() {
		System.out.println("java loginAchievement()");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.loginAchievement();
		}
	}

	/////////////////////////////////////////////
	// 実績表示
	public static void showAchievement() {
		System.out.println("java showAchievement()");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.showAchievement();
		}
	}

	//////////////////////////////////////////////
	// 実績を即時送信
	public static void sendAchievement(String achievement_id, int percent) {
		System.out.println("java sendAchievement(" + achievement_id + ", " + percent + ")");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.sendAchievementImmediate(achievement_id, percent);
		}
	}

	/////////////////////////////////////////////
	// 予約実績をリセット
	public static void resetAchievements() {
		System.out.println("java resetAchievements()");
	}

	//////////////////////////////////////////////
	// 予約実績を加算
	public static void addAchievements(String achievement_id, int percent) {
		System.out.println("java addAchievements(" + achievement_id + ", " + percent + ")");

		if (instance.googlePlayService!=null) {
			instance.googlePlayService.sendAchievementSync(achievement_id, percent);
		}
	}

	/////////////////////////////////////////////
	// 予約実績を送信
	public static void sendAchievements() {
		System.out.println("java sendAchievements()");
	}

	/////////////////////////////////////////////
	// チャット表示 (未対応)
	public static void showChat() {
		System.out.println("java showChat");

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// 購入画面表示 (未対応)
	public static void showPurchase() {
		System.out.println("java showPurchase");

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	////////////////////////////////////////////////
	// アプリ終了
	public static void terminateApp() {
		// Finishes the current activity instance.
		instance.finish();
	}

	////////////////////////////////////////////////
	// GoogleAnalyticsAPI sendScreen
	public static void sendScreen(final String screen_name) {
		System.out.println("java sendScreen()");

		// The parameters are final so the posted runnable can capture them. With a null tracker
		// nothing is sent, and any exception thrown while sending is swallowed.
		instance.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Google Analytics Send Screen
                if (instance.trackerAnalytics != null) {
                    try {
                        instance.trackerAnalytics.setScreenName(screen_name);
                        instance.trackerAnalytics.send(new HitBuilders.ScreenViewBuilder().build());
                    } catch (Exception e) {

                    }
                }
            }
        });
	}

	////////////////////////////////////////////////
	// GoogleAnalyticsAPI sendTrack
	public static void sendTrack(final String category, final String action, final String label, final int value) {
		System.out.println("java sendTrack()");

		instance.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Google Analytics Send Track
				if (instance.trackerAnalytics != null) {
					try {
						// Same guard as sendScreen: nothing is sent without a tracker, and send
						// failures are swallowed.
						instance.trackerAnalytics.send(new HitBuilders.EventBuilder()
								.setCategory(category)
								.setAction(action)
								.setLabel(label)
								.setValue(value)
								.build());
					} catch (Exception e) {

					}
				}
			}
		});
	}

}
