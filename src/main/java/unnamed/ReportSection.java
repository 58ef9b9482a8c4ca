package unnamed;

import android.view.View;

/** One animated section of a report page: its view, its height and its entry animation. */
public interface ReportSection {

    View getView();

    int getSectionHeight();

    /** Whether the section still waits for its animation to start. */
    boolean isPending();

    void startAnimation();
}
