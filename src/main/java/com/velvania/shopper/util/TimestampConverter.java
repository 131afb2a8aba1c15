/*
 * Room applies these converters to keep a Date as its epoch milliseconds in a Long column and
 * back; null stays null either way.
 */
package com.velvania.shopper.util;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room converter between Date and the Long stored in the table.
 */
public class TimestampConverter {
    @TypeConverter
    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
