// Ad stand-in (ADFURIKUN movie reward): the events of a reward movie.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onPrepareSuccess();
	void onStartPlaying(MovieRewardData rewardData);
	void onFinishedPlaying(MovieRewardData rewardData);
	void onFailedPlaying(MovieRewardData rewardData);
	void onAdClose(MovieRewardData rewardData);
}
