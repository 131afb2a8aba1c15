package com.velvania.shopper.util.extensions;

import java.util.Calendar;
import java.util.Date;

import l.z.d.k_2;

/**
 * Calendar helpers that read one field of a given Date, or of the current moment, using a fresh
 * default Calendar each call.
 */
public final class DateExtensionsKt {

/**
 * The receiver is checked for null but never read; the field comes from a new Calendar set to
 * date, so the receiver's time zone and time are ignored.
 */
public static final int getYear(Calendar $this$year, Date date) {
   k_2.g($this$year, "$this$getYear");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 1 is Calendar.YEAR.
   return c.get(1);
}

/**
 * Uses the current moment; each call creates a new Date, so two calls may straddle a year
 * boundary.
 */
public static final int getYear(Calendar $this$year) {
   k_2.g($this$year, "$this$getYear");
   Date now = new Date();
   return getYear($this$year, now);
}

public static final int getWeekOfYear(Calendar $this$weekOfYear, Date date) {
   k_2.g($this$weekOfYear, "$this$getWeekOfYear");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 3 is WEEK_OF_YEAR; its value depends on the default locale's first day of week and
   // minimal days in the first week.
   return c.get(3);
}

public static final int getWeekOfYear(Calendar $this$weekOfYear) {
   k_2.g($this$weekOfYear, "$this$getWeekOfYear");
   Date now = new Date();
   return getWeekOfYear($this$weekOfYear, now);
}

public static final int getWeekOfMonth(Calendar $this$weekOfMonth, Date date) {
   k_2.g($this$weekOfMonth, "$this$getWeekOfMonth");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 4 is WEEK_OF_MONTH, which can be 0 for days before the first full week under the
   // default locale's rules.
   return c.get(4);
}

public static final int getWeekOfMonth(Calendar $this$weekOfMonth) {
   k_2.g($this$weekOfMonth, "$this$getWeekOfMonth");
   Date now = new Date();
   return getWeekOfMonth($this$weekOfMonth, now);
}

public static final int getDayOfYear(Calendar $this$dayOfYear, Date date) {
   k_2.g($this$dayOfYear, "$this$getDayOfYear");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 6 is DAY_OF_YEAR, 1-based, so 1 January gives 1 and 31 December gives 365 or 366.
   return c.get(6);
}

public static final int getDayOfYear(Calendar $this$dayOfYear) {
   k_2.g($this$dayOfYear, "$this$getDayOfYear");
   Date now = new Date();
   return getDayOfYear($this$dayOfYear, now);
}

public static final int getDayOfMonth(Calendar $this$dayOfMonth, Date date) {
   k_2.g($this$dayOfMonth, "$this$getDayOfMonth");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 5 is DAY_OF_MONTH, 1-based.
   return c.get(5);
}

public static final int getDayOfMonth(Calendar $this$dayOfMonth) {
   k_2.g($this$dayOfMonth, "$this$getDayOfMonth");
   Date now = new Date();
   return getDayOfMonth($this$dayOfMonth, now);
}

public static final int getDayOfWeek(Calendar $this$dayOfWeek, Date date) {
   k_2.g($this$dayOfWeek, "$this$getDayOfWeek");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 7 is DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, whatever the locale.
   return c.get(7);
}

public static final int getDayOfWeek(Calendar $this$dayOfWeek) {
   k_2.g($this$dayOfWeek, "$this$getDayOfWeek");
   Date now = new Date();
   return getDayOfWeek($this$dayOfWeek, now);
}

public static final int getDayOfWeekInMonth(Calendar $this$dayOfWeekInMonth, Date date) {
   k_2.g($this$dayOfWeekInMonth, "$this$getDayOfWeekInMonth");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 8 is DAY_OF_WEEK_IN_MONTH; the 15th gives 3, because (15 - 1) / 7 + 1 = 3.
   return c.get(8);
}

public static final int getDayOfWeekInMonth(Calendar $this$dayOfWeekInMonth) {
   k_2.g($this$dayOfWeekInMonth, "$this$getDayOfWeekInMonth");
   Date now = new Date();
   return getDayOfWeekInMonth($this$dayOfWeekInMonth, now);
}

public static final int getHour(Calendar $this$hour, Date date) {
   k_2.g($this$hour, "$this$getHour");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 10 is HOUR, the 12-hour clock value 0 to 11, so both noon and midnight give 0.
   return c.get(10);
}

public static final int getHour(Calendar $this$hour) {
   k_2.g($this$hour, "$this$getHour");
   Date now = new Date();
   return getHour($this$hour, now);
}

public static final int getHourOfDay(Calendar $this$hourOfDay, Date date) {
   k_2.g($this$hourOfDay, "$this$getHourOfDay");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 11 is HOUR_OF_DAY, 0 to 23 in the default time zone.
   return c.get(11);
}

public static final int getHourOfDay(Calendar $this$hourOfDay) {
   k_2.g($this$hourOfDay, "$this$getHourOfDay");
   Date now = new Date();
   return getHourOfDay($this$hourOfDay, now);
}

public static final int getMinute(Calendar $this$minute, Date date) {
   k_2.g($this$minute, "$this$getMinute");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 12 is MINUTE.
   return c.get(12);
}

public static final int getMinute(Calendar $this$minute) {
   k_2.g($this$minute, "$this$getMinute");
   Date now = new Date();
   return getMinute($this$minute, now);
}

public static final int getSecond(Calendar $this$second, Date date) {
   k_2.g($this$second, "$this$getSecond");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 13 is SECOND.
   return c.get(13);
}

public static final int getSecond(Calendar $this$second) {
   k_2.g($this$second, "$this$getSecond");
   Date now = new Date();
   return getSecond($this$second, now);
}

public static final int getMillisecond(Calendar $this$millisecond, Date date) {
   k_2.g($this$millisecond, "$this$getMillisecond");
   k_2.g(date, "date");
   Calendar c = Calendar.getInstance();
   k_2.c(c, "c");
   c.setTime(date);
   // Field 14 is MILLISECOND, 0 to 999.
   return c.get(14);
}

public static final int getMillisecond(Calendar $this$millisecond) {
   k_2.g($this$millisecond, "$this$getMillisecond");
   Date now = new Date();
   return getMillisecond($this$millisecond, now);
}
}
