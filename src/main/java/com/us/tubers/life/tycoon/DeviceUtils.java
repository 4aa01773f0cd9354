package com.us.tubers.life.tycoon;

import android.os.Build;

import java.io.File;

/**
 * Root detection. The game turns the in-app shop off on a rooted device.
 */
public class DeviceUtils {

	/**
	 * True when the system was signed with test keys or an su binary (or Superuser.apk) is found
	 * in one of the usual places.
	 */
	public static boolean isDeviceRooted() {
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		final String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
				"/system/xbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su" };
		for (final String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
