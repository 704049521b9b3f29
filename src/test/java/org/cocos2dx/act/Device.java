package org.cocos2dx.act;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The device and the servers as a test needs them: the hosts file points the code's servers at 127.0.0.1. */
public class Device {
	public static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	static volatile byte[] answer;
	static HttpServer server;

	public static void serve(String body) throws IOException {
		answer = body.getBytes("UTF-8");
		requests.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", exchange -> {
				requests.add(exchange.getRequestURI().toString());
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			});
			server.start();
		}
	}

	public static void install(String... packageNames) {
		for (String packageName : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	/** Google Play services with Google Services Framework, as a device with Google Play has them. */
	public static void installPlayServices() {
		install("com.google.android.gms", "com.google.android.gsf");
	}

	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Waits for the main thread's tasks and the background threads until the tag logs a line starting so. */
	public static String awaitLog(String tag, String start) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String message : logs(tag)) {
				if (message.startsWith(start)) {
					return message;
				}
			}
			Thread.sleep(10);
		}
		return null;
	}
}
