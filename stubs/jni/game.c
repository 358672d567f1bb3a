/*
 * Stand-in for the game's native library (libcocos2dcpp), whose C++ side is not part of this
 * project. It implements BlocksActivity's five native methods; each one only logs its own name
 * through android.util.Log under the tag "cocos2d-x", so that a run shows the game was told.
 */
#include <jni.h>

static void logName(JNIEnv *env, const char *name)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2d-x"), (*env)->NewStringUTF(env, name));
}

#define GAME_METHOD(name) \
	JNIEXPORT void JNICALL Java_com_valbedex_puzzleday_BlocksActivity_##name(JNIEnv *env, jobject thiz) \
	{ \
		logName(env, #name); \
	}

GAME_METHOD(setRemoveAds)
GAME_METHOD(addJewel)
GAME_METHOD(ViewJewel)
GAME_METHOD(reviewJewel)
GAME_METHOD(getDayInfo)
