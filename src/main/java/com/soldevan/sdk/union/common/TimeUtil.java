/*
 * Time helpers: Unix seconds as a number or string, formatted current times, and a check of
 * whether a yyyy-MM-dd date is today. The formatted times always use the Asia/Shanghai zone
 * through android.text.format.Time, whereas isToday compares in the device's default zone.
 */
package com.soldevan.sdk.union.common;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class TimeUtil {
	/**
	 * Seconds, not milliseconds, since the epoch; the catch branch returns a fixed constant
	 * instead.
	 */
	public static long unixTime() {
		try {
			return System.currentTimeMillis() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TimeUtil unixTime, " + e.getMessage());
		}

		return 19970701;
	}

    public static String unixTimeString() {

        try {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TimeUtil unixTime, " + e.getMessage());
        }

        return "19970701";
    }

	public static String now() {
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		return time.format("%Y-%m-%d-%H-%M-%S");

	}

	public static String nowYYDDMM() {
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		return time.format("%Y-%m-%d %H:%M:%S");
	}

	public static String nowMinute() {
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		return time.format("%Y-%m-%d-%H-%M");

	}

	public static String nowHour() {
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		return time.format("%Y-%m-%d-%H");

	}

	public static String nowDay() {
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		return time.format("%Y-%m-%d");

	}

	/**
	 * Parses the date and compares its year and day-of-year with the current ones; a parse failure
	 * or null input yields false.
	 */
	public static boolean isToday(String day) {
		try {

			Calendar pre = Calendar.getInstance();
			Date predate = new Date(System.currentTimeMillis());
			pre.setTime(predate);

			//取时间
			Calendar cal = Calendar.getInstance();

			Date date = getDateFormat().parse(day);

			cal.setTime(date);

			if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
				int diffDay = cal.get(Calendar.DAY_OF_YEAR)
						- pre.get(Calendar.DAY_OF_YEAR);

				if (diffDay != 0) {
					return false;
				}

			} else {
				return false;
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * The ThreadLocal is created inside the call, so it is always empty here and a new formatter
	 * is built on every call; each caller gets its own instance.
	 */
	public static SimpleDateFormat getDateFormat() {

		ThreadLocal<SimpleDateFormat> dateLocal = new ThreadLocal<SimpleDateFormat>();
		if (dateLocal.get() == null) {
			dateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
		}

		return dateLocal.get();

	}
}
