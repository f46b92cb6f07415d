package com.soldevan.sdk.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of a test: its installed package, and the answers that the SDK gives it.
 */
public final class TestGame {

	public static final Signature SIGNATURE = new Signature("3082010a0282010100c0ffee");

	/**
	 * Gives the package the game's meta-data and a signature, as an installed game has, then
	 * calls SdkInfo.initSdk.
	 */
	public static Application install() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("XQ_APPKEY", "10001");
		info.applicationInfo.metaData.putString("XQ_PAYSIGN", "paysign");
		info.applicationInfo.metaData.putInt("XQ_Channel", 7);
		info.applicationInfo.metaData.putBoolean("XQ_DEBUG", true);
		info.signatures = new Signature[] {SIGNATURE};
		SdkInfo.getInstance().initSdk(app);
		return app;
	}

	/** Keeps every answer, in order. */
	public static class Answers implements ICallback {
		public final List<Integer> codes = new ArrayList<>();
		public final List<JSONObject> data = new ArrayList<>();

		@Override
		public void onFinished(int retCode, JSONObject json) {
			codes.add(retCode);
			data.add(json);
		}

		/** Runs the main looper, where loopj answers, until count answers came or 30 s passed. */
		public Answers await(int count) throws InterruptedException {
			long end = System.currentTimeMillis() + 30000;
			while (codes.size() < count && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}
}
