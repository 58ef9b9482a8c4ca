package unnamed;

import android.widget.TextView;

/**
 * The camp sale's state, shown once a second: before the sale the time left to its start, during it
 * the time left and the places taken, then sold out or closed; the buy button works only during the
 * sale while places are left.
 */
public final class CountdownUpdater {

    private CountdownUpdater() {
    }

    public static void update(long startSaleTime, long stopSaleTime, int studentLimit, int studentCount,
                              TextView saleTimeText, TextView progressText, TextView payButton) {
        long now = System.currentTimeMillis();
        boolean full = studentLimit > 0 && studentCount >= studentLimit;
        if (now < startSaleTime) {
            saleTimeText.setText("距开售 " + format(startSaleTime - now));
            payButton.setText("即将开售");
        } else if (now < stopSaleTime) {
            saleTimeText.setText("距停售 " + format(stopSaleTime - now));
            payButton.setText(full ? "已售罄" : "立即购买");
        } else {
            saleTimeText.setText("已停售");
            payButton.setText("已停售");
        }
        progressText.setText(studentLimit > 0 ? String.format("已报名 %d/%d", studentCount, studentLimit) : "");
        payButton.setEnabled(now >= startSaleTime && now < stopSaleTime && !full);
    }

    /** Days, then hours, minutes and seconds: "1天 02:03:04". */
    static String format(long millis) {
        long s = millis / 1000;
        String hms = String.format("%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? (s / 86400) + "天 " + hms : hms;
    }
}
