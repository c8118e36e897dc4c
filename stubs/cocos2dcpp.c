/* Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x engine and the game's C++ side).
 * Each native method that mokken declares reports its call and argument through android.util.Log
 * (tag "cocos2dcpp"), so that a run or a test can read what reached the game. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_jp_lannero_app_mokken_mokken_rewardSuccess(JNIEnv *env, jobject self, jstring service_id) {
	char message[256];
	const char *id = (*env)->GetStringUTFChars(env, service_id, NULL);
	snprintf(message, sizeof message, "rewardSuccess(%s)", id);
	(*env)->ReleaseStringUTFChars(env, service_id, id);
	report(env, message);
}

JNIEXPORT void JNICALL Java_jp_lannero_app_mokken_mokken_giveIncentive(JNIEnv *env, jobject self, jint reward_idx) {
	char message[64];
	snprintf(message, sizeof message, "giveIncentive(%d)", (int)reward_idx);
	report(env, message);
}

JNIEXPORT void JNICALL Java_jp_lannero_app_mokken_mokken_appFinish(JNIEnv *env, jobject self) {
	report(env, "appFinish()");
}

JNIEXPORT void JNICALL Java_jp_lannero_app_mokken_mokken_purchasedStone(JNIEnv *env, jclass cls, jint num) {
	char message[64];
	snprintf(message, sizeof message, "purchasedStone(%d)", (int)num);
	report(env, message);
}
