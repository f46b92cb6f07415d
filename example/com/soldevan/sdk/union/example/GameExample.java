/*
 * An example game that does the game's part and no more, under Robolectric as its Android host:
 * the game's server is the stand-in in stubs/, and WeChat's H5 page is played by TestGame.
 * Nothing pays here, so both payments end unpaid. Run it with the command in the README.
 */
package com.soldevan.sdk.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.soldevan.sdk.union.TestGame;
import com.soldevan.sdk.union.pay.product.ZwxPay;
import com.soldevan.sdk.union.ui.BulletinFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import gameserver.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/** Prints each answer of the SDK. */
	private static TestGame.Answers printing(final String job) {
		return new TestGame.Answers() {
			@Override
			public void onFinished(int retCode, JSONObject data) {
				super.onFinished(retCode, data);
				System.out.println(job + ": " + retCode + " " + data);
			}
		};
	}

	private static void fetchConfig(Activity game) throws Exception {
		TestGame.Answers config = printing("config");
		BulletinFragment.getBulletinUrl(game, config);
		config.await(1);
	}

	@Test
	public void play() throws Exception {
		// The server asks for WeChat app pay; the game's package gets its meta-data and a signature,
		// and SdkInfo.initSdk is called.
		GameServerStub server = TestGame.serve("1", "wx-app-id");
		TestGame.install();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		fetchConfig(game);
		BulletinFragment.showBulletin(game);
		System.out.println("bulletin: " + shadowOf(game).getNextStartedActivity());

		HashMap<String, Object> params = new HashMap<>();
		params.put("amount", "6");
		TestGame.Answers appPay = printing("WeChat app pay");
		new ZwxPay().invokePay(game, params, appPay);
		appPay.await(1);

		server.stop();
		server = TestGame.serve("2", "wx-app-id");
		fetchConfig(game);
		ZwxPay h5 = new ZwxPay();
		TestGame.Answers h5Pay = printing("WeChat H5 pay");
		h5.invokePay(game, params, h5Pay);
		TestGame.openWeChatPage(h5);
		h5.onResume(game);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		h5Pay.await(1);
		server.stop();
	}
}
