package com.selnenix.shiftapp.utils;

import android.content.Context;

import com.selnenix.shiftapp.general.Common;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Conversions between the server's date strings, Date and DateTime, and the date texts the screens
 * show. Date patterns (Common.DateFormatKinds) in lower-case letters are SimpleDateFormat patterns
 * and go with Date; the upper-case ones (such as "YYYY-MM-DD") are DateTime patterns and go with
 * DateTime. Names of days and months are written in the app's language.
 */
public class DateTimeUtils {

    /**
     * The parts of one date as the screens show them.
     */
    public static class ShowDate {
        private final String dayOfWeek;
        private final String dayOfMonth;
        private final String month;
        private final String mAllDate;

        public ShowDate(String dayOfWeek, String dayOfMonth, String month, String mAllDate) {
            this.dayOfWeek = dayOfWeek;
            this.dayOfMonth = dayOfMonth;
            this.month = month;
            this.mAllDate = mAllDate;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getDayOfMonth() {
            return dayOfMonth;
        }

        public String getMonth() {
            return month;
        }

        public String getmAllDate() {
            return mAllDate;
        }
    }

    /**
     * Numeric patterns are written with Latin digits whatever the app language is, as the server
     * expects. A null date gives null.
     */
    public static String convertDateToFormat(Date date, Common.DateFormatKinds format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format.getValue(), Locale.US).format(date);
    }

    /**
     * Returns null when the text is null or does not start with the pattern.
     */
    public static Date convertStringToDate(String date, Common.DateFormatKinds format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format.getValue(), Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads a server date such as "2023-01-05T10:07:03". Returns null when the text is null or not
     * a date.
     */
    public static DateTime convertStringToDateTime(String date) {
        if (date == null || !DateTime.isParseable(date)) {
            return null;
        }
        return new DateTime(date);
    }

    /**
     * format must be one of the DateTime patterns, such as ServerDateTime ("YYYY-MM-DD").
     */
    public static String convertDateTimeToFormat(DateTime dateTime, Common.DateFormatKinds format) {
        return dateTime.format(format.getValue());
    }

    /**
     * Two digits, so 7 gives "07".
     */
    public static String getFormattedTime(int time) {
        return String.format(Locale.US, "%02d", time);
    }

    /**
     * "hh:mm" with two digits each, so 7 and 5 give "07:05".
     */
    public static String getFormattedHourAndMinute(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public static ShowDate getShowDate(Context context, Date date) {
        return buildShowDate(context, date, "EEEE", "dd/MM/yyyy");
    }

    /**
     * The same texts for a DateTime, read in the device's time zone.
     */
    public static ShowDate getShowDate(Context context, DateTime date) {
        return getShowDate(context, new Date(date.getMilliseconds(TimeZone.getDefault())));
    }

    /**
     * The month comes before the day in the full date, as in the United States.
     */
    public static ShowDate getShowDateNY(Context context, Date date) {
        return buildShowDate(context, date, "EEEE", "MM/dd/yyyy");
    }

    /**
     * Short day name and a date without the year.
     */
    public static ShowDate getShowDateAbbreviated(Context context, Date date) {
        return buildShowDate(context, date, "EEE", "dd/MM");
    }

    private static ShowDate buildShowDate(Context context, Date date, String dayOfWeekPattern, String allDatePattern) {
        Locale locale = getAppLocale(context);
        return new ShowDate(new SimpleDateFormat(dayOfWeekPattern, locale).format(date),
                new SimpleDateFormat("d", Locale.US).format(date),
                new SimpleDateFormat("MMMM", locale).format(date),
                new SimpleDateFormat(allDatePattern, Locale.US).format(date));
    }

    /**
     * A new Date on every call, so callers may change the one they get.
     */
    public static Date getTodayMidnight() {
        return getMidnight(0);
    }

    public static Date getTomorrowWithoutTime() {
        return getMidnight(1);
    }

    private static Date getMidnight(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * "HH:mm"; an empty text for a null date.
     */
    public static String getHourAndMinuteFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return convertDateToFormat(date, Common.DateFormatKinds.ServerOnlyHourAndMinFormat);
    }

    public static String getHourAndMinuteFromDateTime(DateTime dateTime) {
        return dateTime.format(Common.DateFormatKinds.ServerOnlyHourAndMinDateTime.getValue());
    }

    public static int getHourFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * The shortest form of the date, its day of the month, as the calendar badges show it.
     */
    public static String getMinFromDateTime(DateTime dateTime) {
        return String.valueOf(dateTime.getDay());
    }

    public static String getDayOfMonthFromDate(Date date) {
        return new SimpleDateFormat("d", Locale.US).format(date);
    }

    public static String allDateWithSlash(Date date) {
        return convertDateToFormat(date, Common.DateFormatKinds.RegularDate);
    }

    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Month name and year, such as "January 2024".
     */
    public static String getMonthYearFromDate(Context context, Date date) {
        return new SimpleDateFormat("MMMM yyyy", getAppLocale(context)).format(date);
    }

    /**
     * The month and year of the kitchen manager's week views, in the same form as
     * getMonthYearFromDate.
     */
    public static String getMonthYearFromDateKM(Context context, Date date) {
        return getMonthYearFromDate(context, date);
    }

    /**
     * The day a food plan is duplicated to: day name and full date.
     */
    public static String getDateForDuplicationCalendar(Context context, Date date) {
        ShowDate showDate = getShowDate(context, date);
        return showDate.getDayOfWeek() + ", " + showDate.getmAllDate();
    }

    /**
     * The whole hours from now until dateTime, or an empty text when less than an hour is left.
     */
    public static String getHourFromCurrentToDateTime(DateTime dateTime) {
        long hours = TimeUnit.MILLISECONDS.toHours(getMillisFromNow(dateTime));
        return hours > 0 ? String.valueOf(hours) : "";
    }

    /**
     * The minutes from now until dateTime that are left over after the whole hours.
     */
    public static String getMinFromCurrentToDateTime(DateTime dateTime) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(getMillisFromNow(dateTime)) % 60;
        return String.valueOf(Math.max(minutes, 0));
    }

    private static long getMillisFromNow(DateTime dateTime) {
        return dateTime.getMilliseconds(TimeZone.getDefault()) - System.currentTimeMillis();
    }

    public static DateTime getDateTimeWithoutTime(DateTime dateTime) {
        return dateTime.truncate(DateTime.Unit.DAY);
    }

    public static DateTime getCurrentDateTime() {
        return DateTime.now(TimeZone.getDefault());
    }

    /**
     * An elapsed time as "hh:mm:ss", so 3,723,000 ms gives "01:02:03".
     */
    public static String getDateFromMillis(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private static Locale getAppLocale(Context context) {
        return new Locale(LocaleHelper.getLanguage(context).getCode());
    }
}
