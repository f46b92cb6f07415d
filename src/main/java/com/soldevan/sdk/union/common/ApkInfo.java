package com.soldevan.sdk.union.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkInfo {

	/**
	 * The game's versionCode, or 0 when the package can't be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
