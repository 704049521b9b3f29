/*
 * Stand-in for the game's native library, libcocos2dcpp.so. The game's C++ side is not
 * rebuilt: what it would receive through MainActivity.JaveCallback is handed to
 * android.util.Log with the tag "cocos2dcpp" as "exState json".
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_act_MainActivity_JaveCallback(JNIEnv *env, jclass cls, jint exState, jstring jsonData)
{
	char head[16];
	snprintf(head, sizeof head, "%d ", (int) exState);
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jobject message = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, head), concat, jsonData);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), message);
}
