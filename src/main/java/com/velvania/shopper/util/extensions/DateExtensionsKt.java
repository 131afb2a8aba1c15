/*
 * Static helpers that each read one field of a date. The two-argument form builds a fresh
 * Calendar, sets it to the given Date and returns one field. The one-argument form passes it the
 * current instant. The Calendar receiver is only null-checked and is never read or changed, so no
 * state is shared between calls. A null receiver or date makes the Intrinsics check throw before
 * any work is done.
 */
package com.velvania.shopper.util.extensions;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateExtensionsKt {

public static final int getYear(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   // Calendar.getInstance returns a new object on each call, built for the default time zone and
   // locale. Results therefore shift if either default changes, and the calendar system follows
   // the locale, so it is not always Gregorian.
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // YEAR counts within the era and uses the default zone, so an instant a few minutes before
   // midnight UTC at the end of a year already reads as the next year in a zone one hour ahead of
   // UTC.
   return c.get(Calendar.YEAR);
}

public static final int getYear(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getYear");
   // new Date() captures the current instant once, so the result matches the two-argument form
   // called with that same instant.
   Date now = new Date();
   return getYear(calendar, now);
}

/**
 * Pairing this with getYear can mismatch: under Sunday-first rules with one minimal day, the last
 * days of December report week 1 while getYear still gives the old year.
 */
public static final int getWeekOfYear(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getWeekOfYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // WEEK_OF_YEAR depends on the default locale's first day of week and
   // minimal days in the first week.
   return c.get(Calendar.WEEK_OF_YEAR);
}

public static final int getWeekOfYear(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getWeekOfYear");
   Date now = new Date();
   return getWeekOfYear(calendar, now);
}

/**
 * This counts calendar weeks split at the locale's first day of week, unlike getDayOfWeekInMonth,
 * which counts seven-day blocks from the 1st.
 */
public static final int getWeekOfMonth(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getWeekOfMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // WEEK_OF_MONTH can be 0 for days before the first full week under the
   // default locale's rules.
   return c.get(Calendar.WEEK_OF_MONTH);
}

public static final int getWeekOfMonth(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getWeekOfMonth");
   Date now = new Date();
   return getWeekOfMonth(calendar, now);
}

/**
 * In a leap year 1 March gives 61, because 31 + 29 + 1 = 61; in other years it gives 60.
 */
public static final int getDayOfYear(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfYear");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // DAY_OF_YEAR is 1-based, so 1 January gives 1 and 31 December gives 365 or 366.
   return c.get(Calendar.DAY_OF_YEAR);
}

public static final int getDayOfYear(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfYear");
   Date now = new Date();
   return getDayOfYear(calendar, now);
}

/**
 * The result runs from 1 up to 28, 29, 30 or 31, depending on the month.
 */
public static final int getDayOfMonth(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // DAY_OF_MONTH is 1-based.
   return c.get(Calendar.DAY_OF_MONTH);
}

public static final int getDayOfMonth(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfMonth");
   Date now = new Date();
   return getDayOfMonth(calendar, now);
}

public static final int getDayOfWeek(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfWeek");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // Sunday is 1 and Saturday is 7, whatever the locale.
   return c.get(Calendar.DAY_OF_WEEK);
}

public static final int getDayOfWeek(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfWeek");
   Date now = new Date();
   return getDayOfWeek(calendar, now);
}

/**
 * The 1st through the 7th give 1, and the 29th through the 31st give 5.
 */
public static final int getDayOfWeekInMonth(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfWeekInMonth");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // The 15th gives 3, because (15 - 1) / 7 + 1 = 3.
   return c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
}

public static final int getDayOfWeekInMonth(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getDayOfWeekInMonth");
   Date now = new Date();
   return getDayOfWeekInMonth(calendar, now);
}

/**
 * Nothing here returns AM_PM, so a caller who must tell morning from afternoon should use
 * getHourOfDay.
 */
public static final int getHour(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getHour");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // HOUR is the 12-hour clock value 0 to 11, so both noon and midnight give 0.
   return c.get(Calendar.HOUR);
}

public static final int getHour(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getHour");
   Date now = new Date();
   return getHour(calendar, now);
}

public static final int getHourOfDay(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getHourOfDay");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // HOUR_OF_DAY is 0 to 23 in the default time zone.
   return c.get(Calendar.HOUR_OF_DAY);
}

public static final int getHourOfDay(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getHourOfDay");
   Date now = new Date();
   return getHourOfDay(calendar, now);
}

public static final int getMinute(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getMinute");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // MINUTE is 0 to 59.
   return c.get(Calendar.MINUTE);
}

public static final int getMinute(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getMinute");
   Date now = new Date();
   return getMinute(calendar, now);
}

public static final int getSecond(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getSecond");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // SECOND is 0 to 59.
   return c.get(Calendar.SECOND);
}

/**
 * Each one-argument call takes its own instant. If getMinute runs at 12:59:59.999 and getSecond at
 * 13:00:00.000, the pair reads as minute 59, second 0, a moment that neither call saw.
 */
public static final int getSecond(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getSecond");
   Date now = new Date();
   return getSecond(calendar, now);
}

public static final int getMillisecond(Calendar calendar, Date date) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getMillisecond");
   Intrinsics.checkParameterIsNotNull(date, "date");
   Calendar c = Calendar.getInstance();
   Intrinsics.checkExpressionValueIsNotNull(c, "c");
   c.setTime(date);
   // MILLISECOND is 0 to 999.
   return c.get(Calendar.MILLISECOND);
}

public static final int getMillisecond(Calendar calendar) {
   Intrinsics.checkParameterIsNotNull(calendar, "$this$getMillisecond");
   Date now = new Date();
   return getMillisecond(calendar, now);
}
}
