/*
 * Logs SDK messages with the prefix "UgameSDK:" at error level under TAG, but only while isDebug
 * is true.
 */
package com.belrador.gamesdk;

import android.util.Log;

public class UgameLog {
	public static boolean isDebug = true;
	public static String TAG = "Unity";
	
	
	public static void UgameSDKLog(String log){
		if (isDebug) {
			Log.e(TAG, "UgameSDK:"+log);
		}
	}
}
