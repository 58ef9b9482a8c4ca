package unnamed;

import android.widget.TextView;

import com.vallenix.android.module.pay.contentset.SubjectContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A sale's state as the sale pages show it (refreshed every second): the limit and what is sold,
 * when the sale starts, or how long until it stops (within the given days), and the buy button's
 * text and state. Times are in milliseconds; a stop time of 0 is none.
 */
public class SalesStatusFormatter {
    /** Sale status of a sale the server has stopped. */
    public static final int SALE_STATUS_STOPPED = -1;

    public static String formatSaleInfo(int saleStatus, int salesLimit, int sales, long now, long startSaleTime,
                                        long stopSaleTime, int countdownDays, String separator) {
        List<String> parts = new ArrayList<>();
        if (salesLimit > 0) {
            parts.add(sales >= salesLimit ? "已售罄" : String.format(Locale.getDefault(), "限售%d份，已售%d份", salesLimit, sales));
        } else if (sales > 0) {
            parts.add(String.format(Locale.getDefault(), "已售%d份", sales));
        }
        if (saleStatus == SALE_STATUS_STOPPED || (stopSaleTime > 0 && now >= stopSaleTime)) {
            parts.add("已停售");
        } else if (now < startSaleTime) {
            parts.add(new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(new Date(startSaleTime)) + " 开售");
        } else if (stopSaleTime > 0 && stopSaleTime - now <= TimeUnit.DAYS.toMillis(countdownDays)) {
            long left = TimeUnit.MILLISECONDS.toSeconds(stopSaleTime - now);
            parts.add(String.format(Locale.getDefault(), "距停售%d天%02d:%02d:%02d", left / 86400, left % 86400 / 3600,
                    left % 3600 / 60, left % 60));
        }
        return String.join(separator, parts);
    }

    /** The buy button: enabled only while the sale runs and is not sold out. */
    public static void updateBuyView(int salesLimit, int sales, long startSaleTime, long stopSaleTime, TextView buyView) {
        long now = System.currentTimeMillis();
        String text;
        if (salesLimit > 0 && sales >= salesLimit) {
            text = "已售罄";
        } else if (now < startSaleTime) {
            text = "即将开售";
        } else if (stopSaleTime > 0 && now >= stopSaleTime) {
            text = "已停售";
        } else {
            text = "立即购买";
        }
        buyView.setText(text);
        buyView.setEnabled("立即购买".equals(text));
    }

    /** Same as {@link #updateBuyView}. */
    public static void bindBuyButton(int salesLimit, int sales, long startSaleTime, long stopSaleTime, TextView buyView) {
        updateBuyView(salesLimit, sales, startSaleTime, stopSaleTime, buyView);
    }

    /** A subject content's sale state: stopped (-1), sold out (1 or the limit reached), else what is sold. */
    public static CharSequence formatStatus(SubjectContent content) {
        if (content.getSaleStatus() == SALE_STATUS_STOPPED) {
            return "已停售";
        }
        if (content.getSaleStatus() == 1 || (content.getSalesLimit() > 0 && content.getSales() >= content.getSalesLimit())) {
            return "已售罄";
        }
        return formatSaleInfo(content.getSaleStatus(), content.getSalesLimit(), content.getSales(),
                System.currentTimeMillis(), 0, 0, 0, "，");
    }
}
