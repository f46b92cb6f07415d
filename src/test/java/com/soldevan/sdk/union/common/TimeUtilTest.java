/*
 * Checks TimeUtil's clock: unix time in seconds, dates in GMT+8, and isToday.
 */
package com.soldevan.sdk.union.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	@Test
	public void unixTimeIsInSeconds() {
		// A result in milliseconds would miss by a factor of 1000; one second of slack covers a
		// tick between the two reads.
		assertTrue(Math.abs(TimeUtil.unixTime() - System.currentTimeMillis() / 1000) <= 1);
	}

	@Test
	public void datesAreInGmtPlus8() {
		// 2026-03-01 16:30:00 UTC
		SystemClock.setCurrentTimeMillis(1772382600000L);
		// The clock is set to 16:30 UTC; eight hours later is 00:30 on the next day, which both
		// strings expect.
		assertEquals("2026-03-02", TimeUtil.nowDay());
		assertEquals("2026-03-02 00:30:00", TimeUtil.nowYYDDMM());
	}

	@Test
	public void isTodayOnlyForTodaysDate() {
		String today = LocalDate.now().toString();
		assertTrue(TimeUtil.isToday(today));
		// isToday takes a bare date or one followed by a time; yesterday, null and unparsable text
		// all give false.
		assertTrue(TimeUtil.isToday(today + " 12:00:00"));
		assertFalse(TimeUtil.isToday(LocalDate.now().minusDays(1).toString()));
		assertFalse(TimeUtil.isToday(null));
		assertFalse(TimeUtil.isToday("no date"));
	}
}
