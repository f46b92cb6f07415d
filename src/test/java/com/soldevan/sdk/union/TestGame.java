package com.soldevan.sdk.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.ui.BulletinFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServerStub;

/**
 * The game's side of a test: its installed package, and the answers that the SDK gives it.
 */
public final class TestGame {

	public static final Signature SIGNATURE = new Signature("3082010a0282010100c0ffee");
	public static final String BULLETIN = "<p>bulletin</p>";

	/** Starts the server stand-in with a config of that WeChat pay mode and app id, and points the SDK at it. */
	public static GameServerStub serve(String wpIsH5, String wxId) throws Exception {
		GameServerStub server = new GameServerStub(new JSONObject().put("bulletin_board", BULLETIN)
				.put("h5_url", "http://127.0.0.1/game").put("a_conf", new JSONArray().put("w"))
				.put("a_wp_is_h5", wpIsH5).put("a_is_lp", "1").put("wx_aid", wxId));
		COMMON_URL.setBaseUrl(server.baseUrl());
		return server;
	}

	/** Installs the game and fetches the SDK config, as a game does at its start. */
	public static Answers fetchConfig() throws Exception {
		Answers answers = new Answers();
		BulletinFragment.getBulletinUrl(install(), answers);
		return answers.await(1);
	}

	/** Runs the main looper, where loopj answers, until the condition holds or 30 s passed. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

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

	/**
	 * WeChat's H5 page, for a ZwxPay whose order is asked: waits until the order's page loads in
	 * the pay's WebView, then opens the weixin address that the page leads to. Gives the page.
	 */
	public static ShadowWebView openWeChatPage(Object pay) throws Exception {
		Field web = pay.getClass().getDeclaredField("web");
		web.setAccessible(true);
		idleUntil(() -> {
			try {
				return web.get(pay) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		WebView view = (WebView) web.get(pay);
		String orderSn = Uri.parse(shadowOf(view).getLastLoadedUrl()).getQueryParameter("order_sn");
		shadowOf(view).getWebViewClient().onPageStarted(view, "weixin://wap/pay?prepayid=wx" + orderSn, null);
		return shadowOf(view);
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

		public Answers await(int count) throws InterruptedException {
			idleUntil(() -> codes.size() >= count);
			return this;
		}
	}
}
