package cn.com.jalrenia.diamondpaint.mi.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static Date getNow() {
		return new Date();
	}

	/**
	 * The whole number of the Calendar unit from one date to the other. Only Calendar.SECOND is
	 * needed, so only it is supported.
	 */
	public static long dateDiff(Date from, Date to, int field) {
		if (field != Calendar.SECOND) {
			throw new IllegalArgumentException("unsupported Calendar field " + field);
		}
		return (to.getTime() - from.getTime()) / 1000;
	}
}
