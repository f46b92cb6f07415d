/*
 * Tests the SDK config and the bulletin screen against GameServerStub: a good config gives 64 and
 * fills SDKManager and SdkInfo, a missing WeChat app id only adds a toast, and a failing server or
 * a config without bulletin_board gives 65. showBulletin opens ActivityContainer with the bulletin
 * in a WebView.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.TestGame;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.ui.webview.JavaInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import gameserver.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class BulletinFragmentTest {

	/**
	 * Each test sets it before anything else, as stopServer calls stop on it.
	 */
	private GameServerStub server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void configAppliesItsValuesAndGivesInitOk() throws Exception {
		server = TestGame.serve("2", "wx-app-id");
		assertEquals(Arrays.asList(64), TestGame.fetchConfig().codes);
		assertEquals("http://127.0.0.1/game", BulletinFragment.getH5Url());
		// A value of "2" for a_wp_is_h5 reads as H5 mode.
		assertTrue(SDKManager.getWpIsH5());
		assertEquals("wx-app-id", SdkInfo.getInstance().getWXID());
	}

	@Test
	public void configWithoutWxIdToastsAndStillGivesInitOk() throws Exception {
		server = TestGame.serve("2", "");
		assertEquals(Arrays.asList(64), TestGame.fetchConfig().codes);
		assertEquals("获取wx_id异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failingServerGivesInitFailOnceRetriesAreSpent() throws Exception {
		server = TestGame.serve("2", "wx-app-id");
		// failAll makes each GET a 500, so the config request keeps failing until its retries are
		// spent and only then gives 65.
		server.failAll = true;
		assertEquals(Arrays.asList(65), TestGame.fetchConfig().codes);
	}

	@Test
	public void configWithoutBulletinGivesInitFail() throws Exception {
		// This config has wx_aid but no bulletin_board, so the base URL is set by hand instead of
		// through TestGame.serve.
		server = new GameServerStub(new JSONObject().put("wx_aid", "wx-app-id"));
		COMMON_URL.setBaseUrl(server.baseUrl());
		assertEquals(Arrays.asList(65), TestGame.fetchConfig().codes);
	}

	@Test
	public void showBulletinOpensItInAWebView() throws Exception {
		server = TestGame.serve("2", "wx-app-id");
		TestGame.fetchConfig();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		BulletinFragment.showBulletin(game);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(ActivityContainer.class.getName(), started.getComponent().getClassName());

		// The intent from showBulletin is replayed into a built ActivityContainer, since
		// Robolectric records a started activity without creating it.
		ActivityContainer container = Robolectric.buildActivity(ActivityContainer.class, started).setup().get();
		BulletinFragment fragment = (BulletinFragment) container.getFragmentManager().findFragmentById(android.R.id.content);
		// The WebView is the first child of the fragment's root view; loadDataWithBaseURL must
		// carry the config's bulletin as is.
		WebView webView = (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
		assertEquals(TestGame.BULLETIN, shadowOf(webView).getLastLoadDataWithBaseURL().data);
		assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof JavaInterface);
	}
}
