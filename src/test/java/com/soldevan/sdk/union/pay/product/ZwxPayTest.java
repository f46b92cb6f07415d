/*
 * Drives ZwxPay against GameServerStub in both WeChat modes. App mode ("1") checks the order's
 * query, a pay with no WeChat installed, and WeChat's answer by broadcast; H5 mode ("2") follows
 * the order's page to the weixin address and checks the order when the game resumes.
 */
package com.soldevan.sdk.union.pay.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.soldevan.sdk.union.TestGame;
import com.soldevan.sdk.union.common.SdkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import gameserver.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class ZwxPayTest {

	/**
	 * Set by configuredGame; stopServer calls stop on it, so each test must call configuredGame
	 * first.
	 */
	private GameServerStub server;

	private Activity configuredGame(String wpIsH5, String wxId) throws Exception {
		server = TestGame.serve(wpIsH5, wxId);
		// Installs the game's meta-data and loads the config, so the pay mode and WeChat app id
		// are in place before any pay.
		TestGame.fetchConfig();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static HashMap<String, Object> amount() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("amount", "6");
		return params;
	}

	private static TestGame.Answers pay(Activity game, HashMap<String, Object> params) throws Exception {
		TestGame.Answers answers = new TestGame.Answers();
		new ZwxPay().invokePay(game, params, answers);
		return answers.await(1);
	}

	/** Installs WeChat, with the pay entry that its SDK hands a pay to. */
	private static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		weChat.applicationInfo.metaData = new Bundle();
		weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
		// Once this package is installed, payInWeChat expects the next started activity to be in
		// it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** Pays in the app until WeChat is opened, then gives WeChat's answer. */
	private static TestGame.Answers payInWeChat(Activity game, int errCode) throws Exception {
		TestGame.Answers answers = new TestGame.Answers();
		new ZwxPay().invokePay(game, amount(), answers);
		// An array of one lets the lambda keep the intent it found, since a lambda cannot assign a
		// local.
		Intent[] opened = new Intent[1];
		TestGame.idleUntil(() -> (opened[0] = shadowOf(game).getNextStartedActivity()) != null);
		assertEquals("com.tencent.mm", opened[0].getComponent().getPackageName());
		// WeChat's answer comes back as this broadcast; errCode 0 gives code 32 and -2 gives 33 in
		// the test below.
		game.sendBroadcast(new Intent(SdkInfo.XQ_BROADCAST_ACTION_WXPAY).putExtra(SdkInfo.XQ_INTENT_WXPAY_ERRCODE, errCode));
		return answers.await(1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void appPaySendsTheOrderToWeChatAndTakesItsAnswer() throws Exception {
		Activity game = configuredGame("1", "wx-app-id");
		TestGame.Answers noWeChat = pay(game, amount());
		// The order's query carries type 34 for app pay, the game's amount, and the app key that
		// install put in the meta-data.
		assertEquals("34", server.lastOrder.get("type"));
		assertEquals("6", server.lastOrder.get("amount"));
		assertEquals("10001", server.lastOrder.get("appid"));
		// With no WeChat package installed the order is still asked, yet the pay ends with 33 and
		// a message.
		assertEquals(Arrays.asList(33), noWeChat.codes);
		assertEquals("微信下单异常", noWeChat.data.get(0).getString("msg"));

		installWeChat();
		assertEquals(Arrays.asList(32), payInWeChat(game, 0).codes);
		TestGame.Answers cancelled = payInWeChat(game, -2);
		assertEquals(Arrays.asList(33), cancelled.codes);
		assertEquals("微信支付失败，错误码：-2", cancelled.data.get(0).getString("msg"));
	}

	@Test
	public void refusedOrderOrMissingAppIdOrNoServerFailsThePay() throws Exception {
		Activity game = configuredGame("1", "");
		// With no amount the server refuses the order, and its msg is what the game hears, even
		// with the app id empty.
		TestGame.Answers refused = pay(game, new HashMap<String, Object>());
		assertEquals(Arrays.asList(33), refused.codes);
		assertEquals("no amount", refused.data.get(0).getString("msg"));

		TestGame.Answers noAppId = pay(game, amount());
		assertEquals(Arrays.asList(33), noAppId.codes);
		// With an amount but an empty app id, the pay fails with 33 and a message of its own.
		assertEquals("该渠道无法支付", noAppId.data.get(0).getString("msg"));

		server.stop();
		// With the server gone the request itself fails, which gives 36.
		assertEquals(Arrays.asList(36), pay(game, amount()).codes);
	}

	/** Pays by H5 up to WeChat's page; gives the order number. */
	private static String payByH5(Activity game, ZwxPay pay, TestGame.Answers answers) throws Exception {
		pay.invokePay(game, amount(), answers);
		ShadowWebView page = TestGame.openWeChatPage(pay);
		assertEquals("http://www.studio.example", page.getLastAdditionalHttpHeaders().get("Referer"));
		// The order number comes from the loaded URL's query; the game must then have started an
		// ACTION_VIEW for the weixin address that openWeChatPage passed to the WebView client.
		String orderSn = Uri.parse(page.getLastLoadedUrl()).getQueryParameter("order_sn");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("weixin://wap/pay?prepayid=wx" + orderSn, started.getDataString());
		return orderSn;
	}

	private static void resume(Activity game, ZwxPay pay, TestGame.Answers answers) throws Exception {
		pay.onResume(game);
		// Idling the main looper for a second lets delayed work run before the wait for the
		// answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		answers.await(1);
	}

	@Test
	public void h5PayChecksTheOrderWhenTheGameResumes() throws Exception {
		Activity game = configuredGame("2", "wx-app-id");
		ZwxPay unpaidPay = new ZwxPay();
		TestGame.Answers unpaid = new TestGame.Answers();
		payByH5(game, unpaidPay, unpaid);
		assertEquals("35", server.lastOrder.get("type"));
		resume(game, unpaidPay, unpaid);
		assertEquals(Arrays.asList(34), unpaid.codes);

		ZwxPay paidPay = new ZwxPay();
		TestGame.Answers paid = new TestGame.Answers();
		// markPaid sets the order's state before the resume check, so that check finds it paid and
		// gives 32, where the unpaid order gave 34.
		server.markPaid(payByH5(game, paidPay, paid));
		resume(game, paidPay, paid);
		assertEquals(Arrays.asList(32), paid.codes);
	}
}
