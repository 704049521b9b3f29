/*
 * Stand-in for Umeng's game analytics agent; the registry's versions lack these calls. The
 * analytics server is not rebuilt: each call goes to android.util.Log with the tag UMGameAgent.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class UMGameAgent {
	static final String TAG = "UMGameAgent";

	private static void report(String event) {
		Log.i(TAG, event);
	}

	public static void setDebugMode(boolean debug) {
		report("setDebugMode " + debug);
	}

	public static void setTraceSleepTime(boolean trace) {
		report("setTraceSleepTime " + trace);
	}

	public static void setAutoLocation(boolean auto) {
		report("setAutoLocation " + auto);
	}

	public static void init(Context context) {
		report("init " + context.getPackageName());
	}

	/**
	 * onResume and onPause ignore their context and keep no timing here, unlike Umeng's agent,
	 * which pairs onResume with onPause to measure how long each session lasts.
	 */
	public static void onResume(Context context) {
		report("onResume");
	}

	public static void onPause(Context context) {
		report("onPause");
	}

	public static void startLevel(String level) {
		report("startLevel " + level);
	}

	public static void failLevel(String level) {
		report("failLevel " + level);
	}

	public static void finishLevel(String level) {
		report("finishLevel " + level);
	}

	public static void setPlayerLevel(String level) {
		report("setPlayerLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		report("pay " + money + " " + coin + " " + source);
	}

	public static void buy(String item, int number, double price) {
		report("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		report("use " + item + " " + number + " " + price);
	}

	public static void bonus(double coin, int trigger) {
		report("bonus " + coin + " " + trigger);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		report("onEvent " + eventId + " " + map);
	}
}
