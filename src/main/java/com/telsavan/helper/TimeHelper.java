/*
 * Supplies date formatters and Calendars and converts date strings from one pattern to another,
 * all through a lazily created singleton. Each provide method builds a new SimpleDateFormat, so
 * callers never share one mutable formatter. makeDate and transform accept any of these formats as
 * input.
 */
package com.telsavan.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressWarnings("CanBeFinal")
public final class TimeHelper {
    private static TimeHelper instance;

    private TimeHelper() {

    }

    public static synchronized TimeHelper getInstance() {
        if (instance == null) {
            instance = new TimeHelper();
            Log.d("TimeHelper", "new TimeHelper instance created");
        } else {
            Log.d("TimeHelper", "TimeHelper alreadsy created");
        }

        return instance;
    }

    /**
     * The Korean locale sets calendar conventions such as the first day of the week; the time zone
     * is still the device default.
     */
    private Calendar createCalendarInstance() {
        return new GregorianCalendar(Locale.KOREA);
    }

    public SimpleDateFormat provideSimpleFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    public SimpleDateFormat provideProperInlineFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }

    public SimpleDateFormat provideProperDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns a calendar at time shifted by amount units of field. For example, Calendar.DATE with
     * -1 gives the day before, and Calendar rolls over months and years as needed.
     */
    public Calendar provideCalendar(Date time, int field, int amount) {
        Calendar calendar = this.createCalendarInstance();
        calendar.setTime(time);
        calendar.add(field, amount);
        return calendar;
    }

    public Calendar provideCalendar(Date time) {
        Calendar calendar = this.createCalendarInstance();
        calendar.setTime(time);
        return calendar;
    }

    /**
     * Returns null instead of throwing when the text does not match the format.
     */
    public Date makeDate(String strDate, SimpleDateFormat format) {
        Date result = null;
        try {
            result = format.parse(strDate);
        } catch (ParseException e) {
            return null;
        }

        return result;
    }

    public String transform(String strDate, SimpleDateFormat fromFormat, SimpleDateFormat toFormat) {
        Date date = this.makeDate(strDate, fromFormat);
        // If parsing fails, the input is returned unchanged. A yyyyMMdd value passed through the
        // simple and proper formats gains 00:00:00 as its time.
        return date != null ? toFormat.format(date) : strDate;
    }
}
