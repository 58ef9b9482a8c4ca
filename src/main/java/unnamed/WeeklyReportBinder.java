package unnamed;

import android.view.View;

import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;

/** A page of the weekly report: shows {@code item} against the previous week's {@code preItem} (may be null). */
public interface WeeklyReportBinder {

    /**
     * {@code comment} is the page's title, {@code arrowClickListener} goes to the next page; {@code isLast}
     * hides the arrow of the last page.
     */
    void bind(WeeklyReportItem item, WeeklyReportItem preItem, String comment,
              View.OnClickListener arrowClickListener, boolean isLast);
}
