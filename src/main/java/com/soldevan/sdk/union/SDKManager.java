package com.soldevan.sdk.union;

import com.soldevan.sdk.union.common.SdkInfo;

/**
 * Holds what the SDK config gives: the h5 url, a_conf and the pay modes.
 */
public class SDKManager {

	private static SDKManager instance = new SDKManager();
	private static boolean wpIsH5;
	private static boolean isPayActivity;

	private String h5Url;
	private String[] aconf;

	private SDKManager() {
	}

	public static SDKManager getInstance() {
		return instance;
	}

	public String getMySDKVersion() {
		return SdkInfo.VERSION;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setAconf(String[] aconf) {
		this.aconf = aconf;
	}

	/**
	 * true: WeChat pay goes through H5; false: through the WeChat app.
	 */
	public static boolean getWpIsH5() {
		return wpIsH5;
	}

	public static void setWpIsH5(boolean isH5) {
		wpIsH5 = isH5;
	}

	public static void setIsPayActivity(boolean payActivity) {
		isPayActivity = payActivity;
	}
}
