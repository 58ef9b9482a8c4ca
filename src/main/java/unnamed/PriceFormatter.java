package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/** Prices in yuan: at most two decimals, trailing zeros dropped ("99", "9.9", "0.01"). */
public final class PriceFormatter {

    /** One yuan in cents. */
    public static final int ONE_YUAN_CENTS = 100;

    /** The least balance, in cents, that may be withdrawn: one yuan. */
    public static final int MIN_WITHDRAW_BALANCE = ONE_YUAN_CENTS;

    private PriceFormatter() {
    }

    public static String format(double yuan) {
        return NumberFormatter.format(yuan, 2);
    }

    /** Same as {@link #format(double)}. */
    public static String formatYuan(double yuan) {
        return format(yuan);
    }

    /** Cents to yuan. */
    public static double toYuan(long cents) {
        return cents / 100.0;
    }

    /** "￥floor-top", or a single "￥price" when both ends are equal. */
    public static String formatRange(double floor, double top) {
        if (Double.compare(floor, top) == 0) {
            return "￥" + format(floor);
        }
        return "￥" + format(floor) + "-" + format(top);
    }

    /**
     * The price to pay as "￥payPrice"; when it is below the list price, the list price follows after a
     * space, struck through ("￥79 ￥99").
     */
    public static CharSequence formatPayPrice(double price, double payPrice) {
        SpannableStringBuilder sb = new SpannableStringBuilder("￥").append(format(payPrice));
        if (payPrice < price) {
            sb.append(' ');
            int start = sb.length();
            sb.append("￥").append(format(price));
            sb.setSpan(new StrikethroughSpan(), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** A bought time quota given in minutes, in words: "1小时30分钟", "45分钟". */
    public static String formatDuration(long minutes) {
        return TimeFormatter.formatSpan(Math.max(minutes, 0) * 60, "小时", "分钟");
    }
}
