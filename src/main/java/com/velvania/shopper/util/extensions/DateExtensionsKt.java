package com.velvania.shopper.util.extensions;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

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
   Intrinsics.checkParameterIsNotNull($this$year, "$this$getYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 1 is Calendar.YEAR.
   return c.get(1);
}

/**
 * Uses the current moment; each call creates a new Date, so two calls may straddle a year
 * boundary.
 */
public static final int getYear(Calendar $this$year) {
   Intrinsics.checkParameterIsNotNull($this$year, "$this$getYear");
   Date now = new Date();
   return getYear($this$year, now);
}

public static final int getWeekOfYear(Calendar $this$weekOfYear, Date date) {
   Intrinsics.checkParameterIsNotNull($this$weekOfYear, "$this$getWeekOfYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 3 is WEEK_OF_YEAR; its value depends on the default locale's first day of week and
   // minimal days in the first week.
   return c.get(3);
}

public static final int getWeekOfYear(Calendar $this$weekOfYear) {
   Intrinsics.checkParameterIsNotNull($this$weekOfYear, "$this$getWeekOfYear");
   Date now = new Date();
   return getWeekOfYear($this$weekOfYear, now);
}

public static final int getWeekOfMonth(Calendar $this$weekOfMonth, Date date) {
   Intrinsics.checkParameterIsNotNull($this$weekOfMonth, "$this$getWeekOfMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 4 is WEEK_OF_MONTH, which can be 0 for days before the first full week under the
   // default locale's rules.
   return c.get(4);
}

public static final int getWeekOfMonth(Calendar $this$weekOfMonth) {
   Intrinsics.checkParameterIsNotNull($this$weekOfMonth, "$this$getWeekOfMonth");
   Date now = new Date();
   return getWeekOfMonth($this$weekOfMonth, now);
}

public static final int getDayOfYear(Calendar $this$dayOfYear, Date date) {
   Intrinsics.checkParameterIsNotNull($this$dayOfYear, "$this$getDayOfYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 6 is DAY_OF_YEAR, 1-based, so 1 January gives 1 and 31 December gives 365 or 366.
   return c.get(6);
}

public static final int getDayOfYear(Calendar $this$dayOfYear) {
   Intrinsics.checkParameterIsNotNull($this$dayOfYear, "$this$getDayOfYear");
   Date now = new Date();
   return getDayOfYear($this$dayOfYear, now);
}

public static final int getDayOfMonth(Calendar $this$dayOfMonth, Date date) {
   Intrinsics.checkParameterIsNotNull($this$dayOfMonth, "$this$getDayOfMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 5 is DAY_OF_MONTH, 1-based.
   return c.get(5);
}

public static final int getDayOfMonth(Calendar $this$dayOfMonth) {
   Intrinsics.checkParameterIsNotNull($this$dayOfMonth, "$this$getDayOfMonth");
   Date now = new Date();
   return getDayOfMonth($this$dayOfMonth, now);
}

public static final int getDayOfWeek(Calendar $this$dayOfWeek, Date date) {
   Intrinsics.checkParameterIsNotNull($this$dayOfWeek, "$this$getDayOfWeek");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 7 is DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, whatever the locale.
   return c.get(7);
}

public static final int getDayOfWeek(Calendar $this$dayOfWeek) {
   Intrinsics.checkParameterIsNotNull($this$dayOfWeek, "$this$getDayOfWeek");
   Date now = new Date();
   return getDayOfWeek($this$dayOfWeek, now);
}

public static final int getDayOfWeekInMonth(Calendar $this$dayOfWeekInMonth, Date date) {
   Intrinsics.checkParameterIsNotNull($this$dayOfWeekInMonth, "$this$getDayOfWeekInMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 8 is DAY_OF_WEEK_IN_MONTH; the 15th gives 3, because (15 - 1) / 7 + 1 = 3.
   return c.get(8);
}

public static final int getDayOfWeekInMonth(Calendar $this$dayOfWeekInMonth) {
   Intrinsics.checkParameterIsNotNull($this$dayOfWeekInMonth, "$this$getDayOfWeekInMonth");
   Date now = new Date();
   return getDayOfWeekInMonth($this$dayOfWeekInMonth, now);
}

public static final int getHour(Calendar $this$hour, Date date) {
   Intrinsics.checkParameterIsNotNull($this$hour, "$this$getHour");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 10 is HOUR, the 12-hour clock value 0 to 11, so both noon and midnight give 0.
   return c.get(10);
}

public static final int getHour(Calendar $this$hour) {
   Intrinsics.checkParameterIsNotNull($this$hour, "$this$getHour");
   Date now = new Date();
   return getHour($this$hour, now);
}

public static final int getHourOfDay(Calendar $this$hourOfDay, Date date) {
   Intrinsics.checkParameterIsNotNull($this$hourOfDay, "$this$getHourOfDay");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 11 is HOUR_OF_DAY, 0 to 23 in the default time zone.
   return c.get(11);
}

public static final int getHourOfDay(Calendar $this$hourOfDay) {
   Intrinsics.checkParameterIsNotNull($this$hourOfDay, "$this$getHourOfDay");
   Date now = new Date();
   return getHourOfDay($this$hourOfDay, now);
}

public static final int getMinute(Calendar $this$minute, Date date) {
   Intrinsics.checkParameterIsNotNull($this$minute, "$this$getMinute");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 12 is MINUTE.
   return c.get(12);
}

public static final int getMinute(Calendar $this$minute) {
   Intrinsics.checkParameterIsNotNull($this$minute, "$this$getMinute");
   Date now = new Date();
   return getMinute($this$minute, now);
}

public static final int getSecond(Calendar $this$second, Date date) {
   Intrinsics.checkParameterIsNotNull($this$second, "$this$getSecond");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 13 is SECOND.
   return c.get(13);
}

public static final int getSecond(Calendar $this$second) {
   Intrinsics.checkParameterIsNotNull($this$second, "$this$getSecond");
   Date now = new Date();
   return getSecond($this$second, now);
}

public static final int getMillisecond(Calendar $this$millisecond, Date date) {
   Intrinsics.checkParameterIsNotNull($this$millisecond, "$this$getMillisecond");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Field 14 is MILLISECOND, 0 to 999.
   return c.get(14);
}

public static final int getMillisecond(Calendar $this$millisecond) {
   Intrinsics.checkParameterIsNotNull($this$millisecond, "$this$getMillisecond");
   Date now = new Date();
   return getMillisecond($this$millisecond, now);
}
}
