/*
 * Checks Log's filtering by reading back what Robolectric's ShadowLog recorded: a warning level
 * passes only warnings and errors, disabling passes nothing, and enabling again passes every
 * level, with request lines under their own tag at info.
 */
package com.soldevan.sdk.union.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

	private static List<Integer> priorities(String tag) {
		List<Integer> priorities = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			priorities.add(item.type);
		}
		return priorities;
	}

	private static void logAll() {
		Log.i("i");
		Log.d("d");
		Log.w("w");
		Log.e("e");
		Log.requestInfo("request");
	}

	@Test
	public void eachLevelPassesOrIsHeldBack() {
		Log.setLOG_LEVEL(Log.LEVEL_WARNING);
		logAll();
		assertEquals(Arrays.asList(android.util.Log.WARN, android.util.Log.ERROR), priorities(Log.TAG));
		assertEquals(Arrays.asList(), priorities(Log.TAG_REQUEST));

		// Cleared so the empty check below sees only what the disabled round writes, not the first
		// round's lines.
		ShadowLog.clear();
		Log.disableLog();
		logAll();
		assertEquals(Arrays.asList(), ShadowLog.getLogs());

		Log.enableLog();
		logAll();
		// After enableLog all four come through, so enabling also lifts the warning level set
		// above.
		assertEquals(Arrays.asList(android.util.Log.INFO, android.util.Log.DEBUG, android.util.Log.WARN,
				android.util.Log.ERROR), priorities(Log.TAG));
		assertEquals(Arrays.asList(android.util.Log.INFO), priorities(Log.TAG_REQUEST));
	}
}
