/*
 * Singleton holding the application Context and values read lazily from the manifest meta-data
 * (app key, pay signature, channel, debug flag); the first three are cached in static fields once
 * found. initSdk must run first: getAppKey checks for a missing context and getChannelFromXML
 * falls back on any failure, but getPaySign and printWXPayInfo dereference the context unchecked.
 * It also keeps the WeChat id and screen orientation set by callers, and computes an MD5 hex
 * fingerprint of the app's signing certificate.
 */
package com.soldevan.sdk.union.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.soldevan.sdk.union.SDKManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdkInfo {
	/**
	 * Static, so one Context is shared by every caller; it is set once by initSdk.
	 */
	private static Context context;

	private static SdkInfo instance = new SdkInfo();
	private static String appKey;
	private static String paySign;
	private static String wxId;
	private static String xmlChannel;

	public static final String VERSION = "3.0";

	private final static String XML_XQ_APP_KEY = "XQ_APPKEY";
	private final static String XML_XQ_PAY_SIGN = "XQ_PAYSIGN";
	private final static String XML_XQ_CHANNEL = "XQ_Channel";
	private final static String XML_XQ_DEBUG = "XQ_DEBUG";

	public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;//横屏
	public static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;//竖屏
	public static final int SENSOR = ActivityInfo.SCREEN_ORIENTATION_SENSOR;//自动判断屏幕方向

	/**
	 * Default orientation until setOrientation changes it; shared process-wide because it is
	 * static.
	 */
	private static int SCREEN_ORIENTATION = LANDSCAPE;

	public static final int WEB = 0;
	public static final int ACTIVITY = 1;

	private SdkInfo() {
	}

	public static SdkInfo getInstance() {
		return instance;
	}

	public static final String SDK_VERSION = "sdk_version";// 版本号
	public static final String SDK_TYPE = "sdk_type";// 渠道类型
	public final static String MY_SDK_VERSION = "my_sdk_version";

	/**
	 * Returns ACTIVITY unconditionally.
	 */
	public static int getSDKType(){
		return ACTIVITY;
	}
	public void initSdk(Context cxt) {
		if (cxt == null) {
			Log.e(this.getClass().getSimpleName() + ", context is null");
			return ;
		}

		// Only the first non-null context is kept; later calls are logged and ignored, so the
		// stored context cannot be replaced.
		if( context == null){
			Log.d(this.getClass().getSimpleName() + ", init common sdk info");
			context = cxt;
		} else {
			Log.d("SdkInfo 只初始化一次, 忽略重复调用");
		}
	}

	public String getAppKey() {
		try {
			if (appKey != null){
				return appKey;
			}


			if(context == null){
				Log.e("context is null");
				return null;
			}

			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// get plus String.valueOf also accepts numeric meta-data; Android stores
			// numeric-looking values as numbers, for which getString would give null.
			Object appKeyValue = appInfo.metaData.get(XML_XQ_APP_KEY);
			// A null result is not cached, so a missing key is looked up again on every call.
			appKey = appKeyValue == null ? null : String.valueOf(appKeyValue);
			return appKey;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getPaySign() {
		try {
			if (paySign != null){
				return paySign;
			}

			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// getString gives null when the value is absent or not a string, and that null is not
			// cached.
			paySign = appInfo.metaData.getString(XML_XQ_PAY_SIGN);
			return paySign;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setWXID(String id) {
		wxId = id;
	}

	public String getWXID() {
		return wxId;
	}

	public String getChannelId() {
		return getChannelFromXML();
	}

	public String getChannelFromXML() {
		try {
			if(xmlChannel != null){
				return xmlChannel;
			}
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// A missing key makes toString throw, which the broad catch turns into the fallback
			// below.
			xmlChannel = appInfo.metaData.get(XML_XQ_CHANNEL).toString();
			return xmlChannel;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("new version getChannelFromXML, NameNotFoundException. "+ e.getMessage());
			// The fallback is not cached, so each failing call returns unset_ followed by the
			// current epoch seconds, a different value from one second to the next.
			return "unset_" + TimeUtil.unixTimeString();
		}
	}

	/**
	 * Reads any meta-data key through the given context rather than the stored one, without
	 * caching; any failure, including a missing key, yields an empty string.
	 */
	public String getChannelXml(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			return appInfo.metaData.get(key).toString();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("new version getChannelFromXML, NameNotFoundException. "+ e.getMessage());
			return "";
		}
	}

	public static boolean isDebugEnable(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// getBoolean yields false when the key is absent or not a boolean.
			return appInfo.metaData.getBoolean(XML_XQ_DEBUG);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}


	public void setOrientation(int arg){
		SCREEN_ORIENTATION = arg;
	}

	public int getOrientation(){
		return SCREEN_ORIENTATION;
	}


	/**
	 * Logs at error level, so it prints at every threshold except LEVEL_DISABLE.
	 */
	public void printWXPayInfo(){

		String packageSign = getSignMd5Str(context);

		String packageName= context.getPackageName();
		String wxId = getWXID();
		String appKey = getAppKey();
		String isUseH5 = SDKManager.getWpIsH5()?"微信支付方式:H5":"微信支付方式:原生";
		Log.e("微信支付配置信息,appKey===>"+ appKey+",wxId===>"+wxId+",packageName===>"+packageName+",packageSign===>"+ packageSign + "," + isUseH5);

	}




	// MD5 of the app's first signing certificate, read through the given context
	public static String getSignMd5Str(Context context) {

		try {

			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			Signature[] signs = packageInfo.signatures;

			// Only the first certificate is fingerprinted.
			Signature sign = signs[0];

			return encryptionMD5(sign.toByteArray());

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return "";

	}

	public static String encryptionMD5(byte[] byteStr) {

		MessageDigest messageDigest = null;

		StringBuffer md5StrBuff = new StringBuffer();

		try {

			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(byteStr);

			byte[] byteArray = messageDigest.digest();

			for (int i = 0; i < byteArray.length; i++) {

				// toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a";
				// each byte therefore yields two characters, and the digest yields 32 lowercase
				// hex characters.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1){

					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));

					} else {

						md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));

					}

			}

		} catch (NoSuchAlgorithmException e) {

			// The buffer is still empty on this path, so the method returns an empty string.
			e.printStackTrace();

		}

		return md5StrBuff.toString();

	}

	/**
	 * Intent action and extra key for broadcasting a WeChat pay result code.
	 */
	public final static String XQ_BROADCAST_ACTION_WXPAY = "com.xq.action.wxpay";
	public final  static String XQ_INTENT_WXPAY_ERRCODE = "errCode";
}
