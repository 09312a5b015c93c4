/*
 * Stand-in for the TestFlight beta-distribution library, which no registry serves. takeOff only
 * logs the app it took off for; nothing is sent anywhere.
 */
package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

public class TestFlight {

	private static final String TAG = "TestFlight";

	public static void takeOff(Application application, String token) {
		Log.i(TAG, "takeOff " + application.getPackageName());
	}
}
