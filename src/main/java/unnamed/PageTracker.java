package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Page element events: a tap on an element ({@link #trackClick}) and an element shown on screen
 * ({@link #trackExposure}), each logged as an event of category "page_element" whose label is the
 * element's id (such as "jpbhome.task").
 */
public class PageTracker implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public static final String CATEGORY = "page_element";

    public static void trackClick(Context context, String elementId) {
        EventLogger.logEvent(CATEGORY, "click", elementId);
    }

    /** Logs the element once it is on screen: now when the view is attached, else when it gets attached. */
    public static void trackExposure(View view, String elementId) {
        if (view.isAttachedToWindow()) {
            EventLogger.logEvent(CATEGORY, "exposure", elementId);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                EventLogger.logEvent(CATEGORY, "exposure", elementId);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Marks a view as the page element: its exposure is logged as the element's. */
    public static void bindView(View view, String elementId) {
        trackExposure(view, elementId);
    }

    /** Names the page the screen shows now (such as "paper_solution_12_"), logged as the page event. */
    public static void setPage(Context context, String pageName) {
        EventLogger.put(EventLogger.PAGE_EVENT, pageName);
        EventLogger.logEvent(CATEGORY, "page", pageName);
    }

    /** Logs {@code page} as the page shown now, as {@link #setPage} does; {@code extra} may be null. */
    public static void logPage(PageTracking.Page page, Context context, Object extra) {
        setPage(context, page.getPageName());
    }

    private androidx.viewpager.widget.ViewPager pager;

    public PageTracker() {
    }

    /** Logs each page of the pager as it comes to the front, as an exposure of "page_{position}". */
    public PageTracker(androidx.viewpager.widget.ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        EventLogger.logEvent(CATEGORY, "exposure", "page_" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
