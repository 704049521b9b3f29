/* Stand-in for Google Play services' GooglePlayServicesUtil: available where its package is installed. */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public final class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}
}
