// Ad stand-in (ADFURIKUN movie reward): what a played movie tells its listener.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
	public final String appId;

	MovieRewardData(String appId) {
		this.appId = appId;
	}
}
