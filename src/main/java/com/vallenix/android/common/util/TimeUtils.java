/*
 * Formats durations given in seconds, tests the interval between two millisecond timestamps and
 * counts the days left until an exam date string. formatDuration splits seconds into minutes and
 * seconds, capped at 999:59, and both public duration formats build on it.
 */
package com.vallenix.android.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	/**
	 * A month is counted here as 31 days.
	 */
	public static final int SECONDS_PER_MONTH = SECONDS_PER_DAY * 31;

	public static final int MAX_DURATION_FOR_QUESTION_BAR = 999;
	public static final int MAX_SECOND = 59;

    public static final int MILLI_SECONDS_PER_MINUTE = 60 * 1000;
    public static final int MILLI_SECONDS_PER_HOUR = 60 * 60 * 1000;
    public static final int MILLI_SECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    private static final DateFormat examDateFormatter = new SimpleDateFormat("yyyy-M-d");

	public static String formatDurationForQuestionBar(int duration) {
		int[] formatted = formatDuration(duration);
		// 125 seconds gives "02:05". Minutes beyond two digits print in full, up to "999:59".
		return String.format("%02d:%02d", formatted[0], formatted[1]);
	}

	public static String formatDurationForAnswerDesc(int duration) {
		int[] formatted = formatDuration(duration);
		// 125 gives 2 minutes 5 seconds, 120 drops the zero seconds, and 45 shows seconds only.
		if (formatted[0] > 0) {// 有分钟
			if (formatted[1] > 0) {// 有秒数
				return String.format("%d分%d秒", formatted[0], formatted[1]);
			} else {
				return String.format("%d分", formatted[0]);
			}
		} else {
			return String.format("%d秒", formatted[1]);
		}
	}

	private static int[] formatDuration(int duration) {
		int minute = duration / SECONDS_PER_MINUTE;
		int second = duration % SECONDS_PER_MINUTE;
		// Any duration of 1000 minutes or more, e.g. 60000 seconds, is clamped to 999 minutes 59
		// seconds.
		if (minute > MAX_DURATION_FOR_QUESTION_BAR) {
			minute = MAX_DURATION_FOR_QUESTION_BAR;
			second = MAX_SECOND;
		}
		return new int[] { minute, second };
	}

    public static boolean isTimeLongEnough(long last, long current,long interval) {
        long diff = current - last;
        // A negative difference, with current before last, also counts as long enough.
        return (diff < 0) || (diff >= interval);
    }

    public static int getExamCountDown(String examDateStr) {
        try{
            Date examDate = examDateFormatter.parse(examDateStr);
            // The parsed date is local midnight, and ceil counts any part of a day as a whole one:
            // noon on the day before gives 0.5, so 1, and later on the exam day itself gives 0. An
            // unparsable string gives -1.
            return (int) Math.ceil((examDate.getTime() - System.currentTimeMillis()) / (double) MILLI_SECONDS_PER_DAY);
        } catch(ParseException e){
        }
        return -1;
    }

	/** The day of {@code millis} as "yyyy-MM-dd". */
	public static String formatDate(long millis) {
		return unnamed.TimeFormatter.formatDate(millis);
	}
}
