// Ad stand-in (ADFURIKUN movie reward): what a played movie tells its listener; the app reads none of it.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
}
