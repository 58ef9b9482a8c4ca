package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The formatting rules the screens show: time, price, number and file size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormattingRulesTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void timeRules() {
        assertEquals("00:00", TimeFormatter.formatDuration(0));
        assertEquals("05:07", TimeFormatter.formatDuration(307));
        assertEquals("59:59", TimeFormatter.formatDuration(3599));
        assertEquals("1:02:03", TimeFormatter.formatDuration(3723));
        assertEquals("00:00", TimeFormatter.formatDuration(-5));
        long t = at(2024, 3, 9, 8, 5);
        assertEquals("2024-03-09", TimeFormatter.formatDate(t));
        assertEquals("08:05", TimeFormatter.formatClock(t));
        assertEquals("2024-03-09 08:05", TimeFormatter.formatDateTime(t));
        assertEquals("03-09 08:05-10:30", TimeFormatter.formatRange(t, at(2024, 3, 9, 10, 30)));
        assertEquals("03-09 08:05-03-10 09:00", TimeFormatter.formatRange(t, at(2024, 3, 10, 9, 0)));
        assertTrue(TimeFormatter.isSameDay(at(2024, 3, 9, 0, 0), at(2024, 3, 9, 23, 59)));
        assertFalse(TimeFormatter.isSameDay(at(2024, 3, 9, 23, 59), at(2024, 3, 10, 0, 0)));
        assertEquals("00:05", TimeFormatter.formatCountdown(4001));
        assertEquals("01:01", TimeFormatter.formatElapsed(61999));
        assertEquals(1, TimeFormatter.toMinutes(119999));
        assertEquals(at(2024, 3, 9, 0, 0), TimeFormatter.startOfDay(t));
    }

    @Test
    public void timeSpanRules() {
        assertEquals("45秒", TimeFormatter.formatSpan(45));
        assertEquals("1小时30分钟", TimeFormatter.formatSpan(5400));
        assertEquals("2h", TimeFormatter.formatSpan(7200, "h", "min"));
        assertEquals("59min", TimeFormatter.formatSpan(3599, "h", "min"));
        assertEquals("10分钟", TimeFormatter.formatLimitDuration(600_000));
        assertEquals("1分30秒", TimeFormatter.formatLimitDuration(90_000));
        assertEquals("1分钟", TimeFormatter.formatRemainTime(1));
        assertEquals("3小时5分钟", TimeFormatter.formatRemainTime((3 * 60 + 5) * 60_000L));
        assertEquals("2天3小时", TimeFormatter.formatRemainTime((51 * 60 + 10) * 60_000L));
    }

    @Test
    public void priceRules() {
        assertEquals("99", PriceFormatter.format(99.0));
        assertEquals("9.9", PriceFormatter.format(9.90));
        assertEquals("0.01", PriceFormatter.format(0.01));
        assertEquals("19.99", PriceFormatter.format(19.994));
        assertEquals("20", PriceFormatter.format(19.995));
        assertEquals("1.5", PriceFormatter.format(PriceFormatter.toYuan(150)));
        assertEquals("￥99-199", PriceFormatter.formatRange(99, 199));
        assertEquals("￥99", PriceFormatter.formatRange(99, 99));
        assertEquals("￥79 ￥99", PriceFormatter.formatPayPrice(99, 79).toString());
        assertEquals("￥99", PriceFormatter.formatPayPrice(99, 99).toString());
        assertEquals("1小时30分钟", PriceFormatter.formatDuration(90));
    }

    @Test
    public void numberRules() {
        assertEquals("85", NumberFormatter.format(85.0));
        assertEquals("85.5", NumberFormatter.format(85.45));
        assertEquals("85.4", NumberFormatter.format(85.44f, 1));
        assertEquals("0", NumberFormatter.format(-0.01, 1));
        assertEquals("3.14", NumberFormatter.format(3.14159, 2));
        assertEquals("100", NumberFormatter.format(99.96, 1));
    }

    @Test
    public void fileSizeRules() {
        assertEquals("0B", FileSizeFormatter.format(0));
        assertEquals("1023B", FileSizeFormatter.format(1023));
        assertEquals("1.0KB", FileSizeFormatter.format(1024));
        assertEquals("1.5KB", FileSizeFormatter.format(1536));
        assertEquals("2.0MB", FileSizeFormatter.format(2L * 1024 * 1024));
        assertEquals("1.0GB", FileSizeFormatter.format(1024L * 1024 * 1024));
    }
}
