package com.vallenix.truman.util;

import com.vallenix.android.uni.feature.interviewTraining.activity.WeeklyIntenviewEnrollActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the lecture, mock-exam and interview-training screens show them (times are epoch milliseconds). */
public class TimeUtils {

    /** A day, e.g. "2016年5月1日". */
    public static String formatDateCommon(long time) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(time));
    }

    /** From a start to an end time, e.g. "5月1日 09:00-11:00", or with both days when they differ. */
    public static String formatPeriod(long start, long end) {
        SimpleDateFormat day = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        boolean sameDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(start))
                .equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(end)));
        return day.format(new Date(start)) + "-"
                + (sameDay ? new SimpleDateFormat("HH:mm", Locale.CHINA) : day).format(new Date(end));
    }

    /** A span of milliseconds as hours, minutes and seconds, e.g. 3723000 gives "01:02:03". */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** From one day to another, e.g. "2016年5月1日-2016年5月3日". */
    public static String formatDatePeriod(long start, long end) {
        return formatDateCommon(start) + "-" + formatDateCommon(end);
    }

    /** From one day to another without the year, e.g. "5月1日-5月7日". */
    public static String formatDatePeriodNoFullYear(long start, long end) {
        return formatMonthDay(start) + "-" + formatMonthDay(end);
    }

    /** From one day to another with dots, e.g. "2016.05.01-2016.05.03". */
    public static String formatPeriodDateDot(long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return format.format(new Date(start)) + "-" + format.format(new Date(end));
    }

    /** From one moment to another with dotted dates, e.g. "2016.05.01 09:00-2016.05.01 11:00". */
    public static String formatPeriodUseDotDefault(long start, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        return format.format(new Date(start)) + "-" + format.format(new Date(end));
    }

    /** A day without the year, e.g. "5月1日". */
    public static String formatMonthDay(long time) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(time));
    }

    /** A day with dashes, e.g. "2016-05-01". */
    public static String formatDateWithConnector(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A time of day, e.g. "19:00". */
    public static String formatHourMinute(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** From one time of day to another, e.g. "19:00-21:00". */
    public static String formatPeriodHourMinute(long start, long end) {
        return formatHourMinute(start) + "-" + formatHourMinute(end);
    }

    /** The day of the week, 1 for Monday to 7 for Sunday. */
    public static int getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** The day of {@code time}: year, month (0 for January, as {@link Calendar} counts) and day of the month. */
    public static WeeklyIntenviewEnrollActivity.RoughDate getDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new WeeklyIntenviewEnrollActivity.RoughDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Now moved to the given day (1 Monday to 7 Sunday) of next week. */
    public static Calendar getCalendaerOfNextWeekday(int weekday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 7 + weekday - getDayOfWeek(calendar.getTimeInMillis()));
        return calendar;
    }
}
