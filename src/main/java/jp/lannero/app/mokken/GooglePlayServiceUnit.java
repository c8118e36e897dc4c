/*
 * Wraps one lazily built Google API client for Play Games achievements and leaderboards. Only
 * loginAchievement or loginLeaderBoard builds the client, so start reconnects only after a login,
 * and every show, unlock or submit call does nothing while the client is absent or not connected.
 * A failed connection goes to onConnectionFailed, which starts a sign-in resolution under request
 * code RC_SIGN_IN, guarded by mResolvingConnectionFailure. onActivityResult closes that resolution
 * and reconnects on success, and a suspended connection is reconnected at once.
 */
package jp.lannero.app.mokken;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * ユーティリティクラス
 */
public class GooglePlayServiceUnit extends BaseUnit implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Request code for the achievement and leaderboard screens; onActivityResult acts only on
	 * RC_SIGN_IN, so results with this code are ignored.
	 */
	private static final int RC_UNUSED = 5001;
	/**
	 * Request code handed to the sign-in resolution, by which onActivityResult recognises that a
	 * resolution has ended.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Null until a login method builds it, which is why every public method checks for null first.
	 */
	private GoogleApiClient			mGoogleApiClient = null;
	/**
	 * True while a sign-in resolution is open, so that repeated failure callbacks do not start a
	 * second one.
	 */
	private boolean					mResolvingConnectionFailure = false;

	/********************************************************************
	 * constructor
	 ********************************************************************/
	public GooglePlayServiceUnit(Activity activity) {
		super(activity);
	}

	/********************************************************************
	 * Google Play Service ゲームクライアント	作成
	 ********************************************************************/
	private void createGoogleApiClient(){
		// Registers this object for both connection callbacks and requests the Games API with the
		// games scope; building does not connect.
		mGoogleApiClient = new GoogleApiClient.Builder(baseActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();
	}

	/********************************************************************
	 * start
	 ********************************************************************/
	@Override
	public void start(){
		// Before any login the client is null and start does nothing; after a login it connects
		// the existing client again.
		if ( mGoogleApiClient != null ){
			mGoogleApiClient.connect();
		}
	}

	/********************************************************************
	 * stop
	 ********************************************************************/
	@Override
	public void stop(){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			mGoogleApiClient.disconnect();
		}
	}

	/********************************************************************
	 * 実績をログイン状態か確認
	 ********************************************************************/
	public boolean isLoginedAchievement(){
		// Achievements and leaderboards share the one client, so logging in for either makes both
		// of these checks true.
		if ( mGoogleApiClient == null ){
			return false;
		}
		return mGoogleApiClient.isConnected();
	}
	
	/********************************************************************
	 * 実績へログイン
	 ********************************************************************/
	public void loginAchievement(){
		if ( mGoogleApiClient == null ) {
			// The client must exist before the connect below, or isConnected would be called on
			// null.
			createGoogleApiClient();
		}
		if ( !mGoogleApiClient.isConnected() ) {
			// Connecting is asynchronous: the outcome arrives later through onConnected or
			// onConnectionFailed, not as a return value here.
			mGoogleApiClient.connect();
		}
	}

	/********************************************************************
	 * 実績表示
	 ********************************************************************/
	public void showAchievement(){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			// Opens the Play Games achievement screen from the inherited activity.
			baseActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
		}
	}

	/********************************************************************
	 * 実績送信
	 ********************************************************************/
	public void unlockAchievement(String achievement_id){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			Games.Achievements.unlock(mGoogleApiClient, achievement_id);
		}
	}

	/********************************************************************
	 * 実績ステップ送信
	 ********************************************************************/
	public void sendAchievementImmediate(String achievement_id,int val) {
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			// Step counts of zero or less are dropped, e.g. val = 0 sends nothing.
			if ( val > 0 ){
				// The immediate variant waits for the server; setSteps below sends without waiting
				// for it.
				Games.Achievements.setStepsImmediate(mGoogleApiClient, achievement_id, val);
			}
		}
	}

	public void sendAchievementSync(String achievement_id,int val) {
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			if ( val > 0 ) {
				Games.Achievements.setSteps(mGoogleApiClient, achievement_id, val);
			}
		}
	}

	/********************************************************************
	 * LeaderBoard
	 * スコア送信などの処理
	 ********************************************************************/
	public boolean isLoginedLeaderBoard(){
		if ( mGoogleApiClient == null ){
			return false;
		}
		return mGoogleApiClient.isConnected();
	}

	/********************************************************************
	 * LeaderBoardへログイン
	 ********************************************************************/
	public void loginLeaderBoard(){
		if ( mGoogleApiClient == null ){
			// Same lazy build as loginAchievement, so calling either login first gives the same
			// client.
			createGoogleApiClient();
		}
		if ( !mGoogleApiClient.isConnected() ) {
			mGoogleApiClient.connect();
		}
	}

	/********************************************************************
	 * LeaderBoard表示
	 ********************************************************************/
	public void showLeaderBoard(String leaderboard_name){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			baseActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboard_name), RC_UNUSED);
		}
	}

	/********************************************************************
	 * LeaderBoard スコア送信
	 ********************************************************************/
	public void sendScoreImmediate(String leaderboard_name,int score){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			// Submits and waits for the server; sendScoreSync below uses the plain submit that
			// sends without waiting.
			Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboard_name, score);
		}
	}

	public void sendScoreSync(String leaderboard_name,int score){
		if ( mGoogleApiClient != null && mGoogleApiClient.isConnected() ) {
			Games.Leaderboards.submitScore(mGoogleApiClient, leaderboard_name, score);
		}
	}

	/********************************************************************
	 * サインイン解決の結果
	 ********************************************************************/
	public void onActivityResult(int requestCode, int resultCode){
		// The resolution has ended, so a later failure may start another; a completed sign-in
		// connects again.
		if ( requestCode == RC_SIGN_IN ) {
			mResolvingConnectionFailure = false;
			if ( resultCode == Activity.RESULT_OK && mGoogleApiClient != null ) {
				mGoogleApiClient.connect();
			}
		}
	}

	/********************************************************************
	 * @see	GoogleApiClient.ConnectionCallbacks
	 ********************************************************************/
	@Override
	public void onConnected(Bundle connectionHint) {
		System.out.println("onConnected(): connected to Google APIs");
	}

	/********************************************************************
	 * @see	GoogleApiClient.ConnectionCallbacks
	 ********************************************************************/
	@Override
	public void onConnectionSuspended(int cause) {
		System.out.println("onConnectionSuspended(): attempting to connect");
		// Reconnects straight away; the null check only guards the case where no login has built a
		// client.
		if ( mGoogleApiClient != null ) {
			mGoogleApiClient.connect();
		}
	}

	/********************************************************************
	 * @see	GoogleApiClient.OnConnectionFailedListener ()
	 ********************************************************************/
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		System.out.println("onConnectionFailed(): attempting to resolve");
		// A failure during an open resolution is only logged, so the sign-in UI is not started
		// twice.
		if ( mResolvingConnectionFailure ) {
			System.out.println("onConnectionFailed(): already resolving");
		} else {
			mResolvingConnectionFailure = true;
			// The flag is set before resolving so that further failure callbacks during an open
			// resolution are ignored; it is cleared when no resolution could be started, or when
			// the resolution returns through onActivityResult.
			if (!BaseGameUtils.resolveConnectionFailure(baseActivity, mGoogleApiClient, result, RC_SIGN_IN, "サインインに失敗しました")) {
				mResolvingConnectionFailure = false;
			}
		}
	}

}
