/*
 * Checks that SdkInfo reads the game's meta-data, signature and MD5s from the package that
 * TestGame.install sets up.
 */
package com.soldevan.sdk.union.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.soldevan.sdk.union.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {

	@Test
	public void readsTheGamesSettingsThroughTheFirstContext() throws Exception {
		Application app = TestGame.install();
		SdkInfo sdk = SdkInfo.getInstance();
		// Initialising again with a context that reports another package must not change where
		// settings come from; the asserts below expect the first context's package.
		sdk.initSdk(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.other.game";
			}
		});
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		// Removing the channel and putting it back shows it is read at each call, not kept from
		// initSdk: missing gives an "unset_" value, present gives "7".
		metaData.remove("XQ_Channel");
		assertTrue(sdk.getChannelId().startsWith("unset_"));
		metaData.putInt("XQ_Channel", 7);

		assertEquals("7", sdk.getChannelId());
		assertEquals("7", sdk.getChannelXml(app, "XQ_Channel"));
		assertEquals("10001", sdk.getAppKey());
		assertEquals("paysign", sdk.getPaySign());
		assertTrue(SdkInfo.isDebugEnable(app));

		byte[] digest = MessageDigest.getInstance("MD5").digest(TestGame.SIGNATURE.toByteArray());
		// The expected string is the signature's MD5 as 32 lowercase hex digits; sign 1 keeps the
		// BigInteger positive and %032x keeps leading zeros.
		assertEquals(String.format("%032x", new BigInteger(1, digest)), SdkInfo.getSignMd5Str(app));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SdkInfo.encryptionMD5("abc".getBytes("UTF-8")));
	}
}
