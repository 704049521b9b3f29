/*
 * Starts the crash reporting library with a report delay of 500, then passes the app ID and flag
 * through.
 */
package com.belrador.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class bugly {
	public static void initBugly(Context c,String AppId,boolean b){
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(c);
        strategy.setAppReportDelay(500);
        
        CrashReport.initCrashReport(c,AppId,b,strategy);
	}
}
