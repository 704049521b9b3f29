/*
 * Keeps shared request settings in static fields and offers two static helpers. One hashes a
 * string's UTF-8 bytes with MD5. The other runs a blocking HTTP GET and returns the response body
 * decoded as UTF-8.
 */
package com.belrador.gamesdk;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	public static String url_head = "";
	public static int gameid;
	public static String secretkey = "";

	//32位小写md5
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
			// Signum 1 reads the 16 digest bytes as a non-negative number, and %032x pads it with
			// leading zeros, so a digest whose first byte is 0x0f still gives exactly 32 lowercase
			// hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	//GET请求，返回内容
	public static String http1(String url) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		return EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8");
	}
}
