/*
 * Builds a timestamp: the current Unix time in seconds, encoded by MugUtils.convertIntToBytes,
 * followed by one byte holding the local zone offset in whole hours, daylight saving included.
 */
package com.dorrodor.utils;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	private static final int HOUR_IN_MILLIS = 60 * 60 * 1000;
	private static final int SECOND_IN_MILLIS = 1000;

	@NonNull
	private static byte[] getTimeBytes(@NonNull Date date) {
		// Milliseconds are divided down to seconds, then narrowed to int.
		return MugUtils.convertIntToBytes((int) (date.getTime() / SECOND_IN_MILLIS));
	}

	private static byte getTimeZoneHoursShift(@NonNull Calendar calendar) {
		// Integer division truncates partial hours, e.g. a +5:30 zone (19,800,000 ms) gives 5.
		return (byte) (getTimeZoneShiftInMillis(calendar) / HOUR_IN_MILLIS);
	}

	private static int getTimeZoneShiftInMillis(@NonNull Calendar calendar) {
		return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
	}

	@NonNull
	public static byte[] getTimestampWithTimeZone() {
		Calendar cal = Calendar.getInstance();
		return ByteBuffer.allocate(5).put(getTimeBytes(cal.getTime()))
				.put(getTimeZoneHoursShift(cal)).array();
	}
}
