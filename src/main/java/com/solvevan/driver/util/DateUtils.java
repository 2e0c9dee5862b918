/*
 * Formats and parses dates and clock values, building a new SimpleDateFormat on every call. Most
 * helpers funnel into formatDateWith or parseDate, using either the default yyyy-MM-dd HH:mm:ss
 * pattern or one the caller passes. Compact yyyyMMddHHmm longs are turned into digit strings and
 * parsed into Dates before being reformatted.
 */
package com.solvevan.driver.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	private static String defaultPattern = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获得日期 M月D日 星期X,如 8月28日 星期五
	 */
	public static String getChineseDate() {
		// The calendar is switched to GMT+8 so month, day and weekday are read in that zone
		// whatever the device zone is; every other method here uses the device's default zone.
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// MONTH counts from 0, hence the +1; DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday
		// and is mapped below to the Chinese day names.
		String month = String.valueOf(today.get(Calendar.MONTH) + 1);
		String day = String.valueOf(today.get(Calendar.DATE));
		String weekDay = String.valueOf(today.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(weekDay)) {
			weekDay = "天";
		} else if ("2".equals(weekDay)) {
			weekDay = "一";
		} else if ("3".equals(weekDay)) {
			weekDay = "二";
		} else if ("4".equals(weekDay)) {
			weekDay = "三";
		} else if ("5".equals(weekDay)) {
			weekDay = "四";
		} else if ("6".equals(weekDay)) {
			weekDay = "五";
		} else if ("7".equals(weekDay)) {
			weekDay = "六";
		}
		return month + "月" + day + "日" + " 星期" + weekDay;
	}

	/**
	 * 将小时分钟的时间格式化
	 * @param time 可以转换成int类型的数字，如820, 823
	 * @return 形如 00:08，08:23
	 */
	public static String formatHourMinute(long time) {
		// 823 splits into 8 and 23, giving 08:23; 8 splits into 0 and 8, giving 00:08.
		long hours = time / 100;
		long minutes = time % 100;
		String hh_string = hours < 10 ? "0" + hours : "" + hours;
		String mm_string = minutes < 10 ? "0" + minutes : "" + minutes;
		return hh_string + ":" + mm_string;
	}

	/**
	 * 将 yyyyMMddHHmm 形式的 long 时间格式化成 "yyyy-MM-dd HH:mm"格式
	 * @param compact 8位年月日加4位时分
	 */
	public static String formatCompactToMinute(long compact) {
		// The long's decimal digits are read back as yyyyMMddHHmm.
		String str = String.valueOf(compact);
		Date date = parseDate(str, "yyyyMMddHHmm");
		return formatDateWith(date, "yyyy-MM-dd HH:mm");
	}
	
	public static String formatCompact(long compact, String pattern){
		String str = String.valueOf(compact);
		Date date = parseDate(str, "yyyyMMddHHmm");
		return formatDateWith(date, pattern);
	}

	public static String getNowText() {
		return formatDateWith(new Date(), defaultPattern);
	}

	public static String formatDefault(Date date) {
		return formatDateWith(date, defaultPattern);
	}

	public static String formatTimestampDefault(long timestamp) {
		return formatTimestampWith(timestamp, defaultPattern);
	}

	public static String formatNow(String pattern) {
		return formatDateWith(new Date(), pattern);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateWith(Date date, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	public static String formatTimestampWith(long timestamp, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		// DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long timestamp
		// is formatted without first building a Date.
		return df.format(timestamp);
	}

	/**
	 * SimpleDateFormat 不是线程安全的，所以每次调用都新建一个SimpleDateFormat
	 */
	public static Date parseDate(String dateStr, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the text does not match the pattern; the ParseException is only printed.
		return date;
	}

	public static Date parseDefault(String dateStr) {
		return parseDate(dateStr, defaultPattern);
	}
	
	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(defaultPattern);
		String currTime = sdf.format(new Date());
		return currTime;
	}
	
	public static long parseToSeconds(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat(defaultPattern);
		long seconds = 0;
        try {
			Date d = sdf.parse(time);
			// Milliseconds are divided by 1000 and truncated; an unparseable string returns 0.
			seconds =  d.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
       return seconds;
	}
}
