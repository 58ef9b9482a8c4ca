/*
 * Date helpers over two forms: calendar dates packed into an int as YYYYMMDD, and millisecond
 * timestamps. The packed form is split with division and remainder, built and range-checked by
 * date, parsed from text by parseDate and turned into a Calendar by parse, which diff builds on.
 * Timestamps are formatted with shared SimpleDateFormat patterns in the default time zone.
 * prettyTime and shortPrettyTime pick a relative or absolute wording by comparing with the current
 * time and with today's and yesterday's calendar fields.
 */
package com.vallenix.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Durations in milliseconds; DAY is 86,400,000.
	 */
	public static final long SEC = 1000;
    public static final long MIN = SEC * 60;
    public static final long HOUR = MIN * 60;
    public static final long DAY = HOUR * 24;

	private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat SHORT_FORMATTER = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat NOTE_FORMATTER = new SimpleDateFormat("MM-dd HH:mm");
	private static final SimpleDateFormat CN_FORMATTER = new SimpleDateFormat("yyyy年MM月dd日");
	private static final SimpleDateFormat CN_TIME_FORMATTER = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat CN_REPORT_TIME_FORMATTER = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     *
     * @param date 20081031
     * @return 2008
     */
    public static int parseYear(int date) {
        return date / 10000;
    }

    /**
     *
     * @param date 20081031
     * @return 10
     */
    public static int parseMonth(int date) {
        return (date % 10000) / 100;
    }

    /**
    *
    * @param date 20081031
    * @return 31
    */
    public static int parseDay(int date) {
        return date % 100;
    }

    public static int date(int year, int month, int day) {
    	// (2008, 10, 31) gives 20081031. Each field is checked on its own, so day 31 also passes
    	// for a 30-day month.
    	if (year < 0 || year > 9999) {
    		throw new IllegalArgumentException("year must be in the range of [0, 9999]");
    	}

    	if (month < 1 || month > 12) {
    		throw new IllegalArgumentException("month must be in the range of [1, 12]");
    	}

    	if (day < 1 || day > 31) {
    		throw new IllegalArgumentException("day must be in the range of [1, 31]");
    	}
    	return year * 10000 + month * 100 + day;
    }

    /**
     * 计算l - r之间的天数
     */
    public static int diff(int l, int r) {
    	Calendar cl = parse(l);
    	Calendar cr = parse(r);
    	// Each Calendar keeps the time of day at which it was created, so rounding absorbs small
    	// offsets such as milliseconds between the two calls or a daylight-saving hour. The result
    	// is positive when l is the later date.
    	return (int) Math.round((double) (cl.getTimeInMillis() - cr.getTimeInMillis()) / DateUtils.DAY);
    }

    /**
     * 将YYYYMMDD表示的日期转换为Calendar
     */
    public static Calendar parse(int date) {
    	// Starts from now, so hours, minutes and seconds keep the current time. MONTH is
    	// zero-based, hence the minus one, and a lenient Calendar rolls an out-of-range day into
    	// the next month.
    	Calendar c = Calendar.getInstance();
    	c.set(Calendar.YEAR, parseYear(date));
    	c.set(Calendar.MONTH, parseMonth(date) - 1);
    	c.set(Calendar.DAY_OF_MONTH, parseDay(date));
    	return c;
    }

    /**
     * 计算开始日期到今天经过的年数
     */
    public static int birth2age(int birthday) {
    	int age = 0;
    	// A birthday of 0 gives age 0.
    	if (birthday != 0) {
        	int year = parseYear(birthday);
        	age = DateUtils.currentYear() - year;
        	// Month and day are packed as MMDD to compare with today's: a birthday at 1031 against
        	// today at 1015 means this year's birthday is still ahead, so one year is taken off.
        	int b = parseMonth(birthday) * 100 + parseDay(birthday);
        	Calendar cal = Calendar.getInstance();
        	int c = (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
        	if (b > c) {
        		-- age;
        	}
    	}
    	return age;
    }

    public static int currentYear() {
    	return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentDate() {
    	Calendar cal = Calendar.getInstance();
    	return cal.get(Calendar.YEAR) * 10000 +
    		(cal.get(Calendar.MONTH) + 1) * 100 +
    		cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String toString(int date) {
    	return "" + parseYear(date) + "-" + parseMonth(date) + "-" + parseDay(date);
    }

    public static int parseDate(String dateStr) {
    	// Offsets for "yyyy-MM-dd"; without any '-' the text is read as "yyyyMMdd" at offsets 4
    	// and 6. Month and day must be two digits: a short string throws
    	// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
    	int mIndex = 5;
    	int dIndex = 8;
    	if (dateStr.indexOf('-') < 0) {
    		mIndex = 4;
    		dIndex = 6;
    	}

    	int year = Integer.parseInt(dateStr.substring(0, 4));
    	int month = Integer.parseInt(dateStr.substring(mIndex, mIndex + 2));
    	int day = Integer.parseInt(dateStr.substring(dIndex, dIndex + 2));

    	return DateUtils.date(year, month, day);
    }

    private static int[] keydays = new int[] {
    	119,218,320,419,520,621,722,822,922,1023,1122,1221
    };

    /**
     * Date2Star(20080924) = 9
     * Date2Star(20081024) = 10
     * Date2Star(20091222) = 0
     */
    public static int date2star(int date) {
    	int month = DateUtils.parseMonth(date);
    	int day = DateUtils.parseDay(date);
    	int dd = month * 100 + day;
    	int i = 0;
    	while (i < keydays.length && keydays[i] < dd) ++i;
    	// Past the last entry i reaches 12 and the modulo wraps it to 0, the same index as MMDD
    	// values up to 119.
    	return i % keydays.length;
    }

    public static String getStar(int date) {
    	String[] stars = new String[]{"摩羯座","水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座"};
    	// The index from date2star selects the name, so the array order must follow the keydays
    	// table.
    	return stars[date2star(date)];
    }

    public static void main(String[] args) {
		// Prints 2, since the span includes a 29th of February.
		System.out.println(diff(20120301, 20120228));
	}

	public static String chineseDate(long time) {
		return CN_FORMATTER.format(new Date(time));
	}

	public static String chineseTime(long time) {
		return CN_TIME_FORMATTER.format(new Date(time));
	}

	public static String chineseDayOfWeek() {
		// DAY_OF_WEEK is always one of the seven constants below, so the result is never null.
		int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		String sDayOfWeek = null;
		switch (dayOfWeek) {
		case Calendar.SUNDAY:
			sDayOfWeek = "周日";
			break;
		case Calendar.MONDAY:
			sDayOfWeek = "周一";
			break;
		case Calendar.TUESDAY:
			sDayOfWeek = "周二";
			break;
		case Calendar.WEDNESDAY:
			sDayOfWeek = "周三";
			break;
		case Calendar.THURSDAY:
			sDayOfWeek = "周四";
			break;
		case Calendar.FRIDAY:
			sDayOfWeek = "周五";
			break;
		case Calendar.SATURDAY:
			sDayOfWeek = "周六";
			break;
		}

		return sDayOfWeek;
	}

    public static String reportTime(long time) {
        return CN_REPORT_TIME_FORMATTER.format(new Date(time));
    }

	public static String prettyTime(long time) {
		long diff = System.currentTimeMillis() - time;

		// A time in the future gets the full format. Otherwise thresholds are tried in order:
		// 150,000 ms ago is past MIN but under HOUR, giving 150000 / 60000 = 2 minutes. Past an
		// hour, today and yesterday are judged by calendar day, not by a 24-hour span.
		if (diff < 0) {
			return FORMATTER.format(new Date(time));
		} else if (diff < MIN) {
			return (diff / SEC) + "秒前";
		} else if (diff < HOUR) {
			return (diff / MIN) + "分钟前";
		} else if (isToday(time)) {
			return "今天" + " " + SHORT_FORMATTER.format(new Date(time));
		} else if (isYestoday(time)) {
			return "昨天" + " " + SHORT_FORMATTER.format(new Date(time));
		} else {
			return FORMATTER.format(new Date(time));
		}
	}

	public static String shortPrettyTime(long time) {
		long diff = System.currentTimeMillis() - time;

		// Same order of tests as prettyTime, but under a minute shows one fixed word and anything
		// before yesterday drops the year.
		if (diff < 0) {
			return FORMATTER.format(new Date(time));
		} else if (diff < MIN) {
			return "刚刚";
		} else if (diff < HOUR) {
			return (diff / MIN) + "分钟前";
		} else if (isToday(time)) {
			return "今天" + " " + SHORT_FORMATTER.format(new Date(time));
		} else if (isYestoday(time)) {
			return "昨天" + " " + SHORT_FORMATTER.format(new Date(time));
		} else {
			return NOTE_FORMATTER.format(new Date(time));
		}
	}

	public static boolean isToday(long time) {
		Calendar that = Calendar.getInstance();
		that.setTimeInMillis(time);

		Calendar now = Calendar.getInstance();

		// Compares calendar fields in the default time zone, so two times a minute apart across
		// midnight fall on different days.
		return diff(that, now, Calendar.YEAR) == 0
			&& diff(that, now, Calendar.MONTH) == 0
			&& diff(that, now, Calendar.DAY_OF_MONTH) == 0;
	}

	public static boolean isYestoday(long time) {
		Calendar that = Calendar.getInstance();
		that.setTimeInMillis(time);

		Calendar now = Calendar.getInstance();
		// add rolls month and year, so on the 1st this compares against the last day of the
		// previous month.
		now.add(Calendar.DAY_OF_MONTH, -1);

		return diff(that, now, Calendar.YEAR) == 0
			&& diff(that, now, Calendar.MONTH) == 0
			&& diff(that, now, Calendar.DAY_OF_MONTH) == 0;
	}

	public static boolean isThisYear(long time){
	    Calendar that = Calendar.getInstance();
	    that.setTimeInMillis(time);

	    Calendar now = Calendar.getInstance();

	    return diff(that, now, Calendar.YEAR) == 0;
	}

	public static boolean isAfternoon(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.HOUR_OF_DAY) >= 12;
	}

	private static int diff(Calendar thiz, Calendar that, int type) {
		// The difference of a single field; the callers combine YEAR, MONTH and DAY_OF_MONTH to
		// test a whole date.
		return thiz.get(type) - that.get(type);
	}

    /** A lecture's time as "start - end" (date and time of the start, time of the end when on the same day). */
    public static String formatTimeRange(long start, long end) {
        String from = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start));
        String endDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(end));
        // from begins with its own date, so startsWith tests whether end falls on the same day: a
        // start at 09:00 and an end at 11:00 on one day give the date once, then "09:00 - 11:00".
        String to = from.startsWith(endDay) ? new SimpleDateFormat("HH:mm").format(new Date(end))
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end));
        return from + " - " + to;
    }
}
