/* Stand-in for Google Play services' AndroidAppUri: android-app://package/scheme/host/path. */
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public final class AndroidAppUri {
	private final Uri uri;

	private AndroidAppUri(Uri uri) {
		this.uri = uri;
	}

	/**
	 * Nothing is checked here, unlike the library, which throws on a URI that is not android-app.
	 */
	public static AndroidAppUri newAndroidAppUri(Uri uri) {
		return new AndroidAppUri(uri);
	}

	public String getPackageName() {
		return uri.getHost();
	}

	public Uri getDeepLinkUri() {
		List<String> segments = uri.getPathSegments();
		if (segments.isEmpty()) return null;
		return Uri.parse(segments.get(0) + "://" + TextUtils.join("/", segments.subList(1, segments.size())));
	}
}
