/*
 * Report section that shows how key point capacities changed. It fills a CapacityListView, hides
 * itself when there is nothing to list, and animates the rows with a short timed ticker. As a
 * ReportSection it reports whether its animation is still pending and how much vertical spacing it
 * adds. startAnimation begins the ticker on the first call only, and every later call has no
 * effect.
 */
package com.vallenix.android.essay.feature.exercise.report.capacity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;

import unnamed.AppRuntime;
import unnamed.ReportSection;
import unnamed.SectionSpacing;
import unnamed.StringHelper;

public class CapacityPanel extends FbLinearLayout implements ReportSection {

    private CapacityListView listView;
    /**
     * A single ticker per panel. Its started flag is what isPending reports on.
     */
    private RefreshTicker ticker = new RefreshTicker();

    public CapacityPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CapacityPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityPanel(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.essay_view_capacity_panel, this);
        listView = (CapacityListView) findViewById(R.id.capacity_list);
    }

    /**
     * When there is no content, the panel collapses with GONE and the description text is left
     * unset. Otherwise it is made visible again, since an earlier empty result may have hidden it.
     */
    public void setReports(ExerciseKeypointReport[] reports) {
        boolean haveContent = listView.setReports(reports);
        if (!haveContent) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The description view is looked up on each call rather than kept in a field.
        TextView descView = (TextView) findViewById(R.id.text_capacity_desc);
        descView.setText(StringHelper.getString(getContext(), R.string.desc_capacity_change));
    }

    public void setProgress(int value) {
        listView.animateItems(value);
    }

    @Override
    public void startAnimation() {
        ticker.start();
    }

    /**
     * Stays true until startAnimation has been called once. It goes false as soon as the first
     * tick is scheduled, not when the animation finishes.
     */
    @Override
    public boolean isPending() {
        return !ticker.isStarted();
    }

    /**
     * Counts only the section margin from resources plus the shared top and bottom spacing. The
     * list's own content height is not included, and the resources come from the app-wide context.
     */
    @Override
    public int getSectionHeight() {
        int sectionMargin = AppRuntime.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.report_section_margin_v);
        return sectionMargin + SectionSpacing.topSpacing + SectionSpacing.bottomSpacing;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Each tick reposts itself every 333 ms while the count is below 5. This gives setProgress(0)
     * through setProgress(4) at about 333, 666, 999, 1332 and 1665 ms after start. On the sixth
     * run the count is 5, so nothing is posted and the count ends at 6.
     */
    class RefreshTicker {

        private int tickCount = 0;
        /**
         * A Handler made with no arguments binds to the looper of the thread that builds the
         * panel. The ticks therefore run on that thread.
         */
        private Handler handler = new Handler();
        private Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                if (tickCount < 5) {
                    setProgress(tickCount);
                    handler.postDelayed(tickTask, 333);
                }
                // The count rises even on the final run, which does not post another tick.
                tickCount++;
            }
        };
        private boolean started;

        private RefreshTicker() {}

        /**
         * The started flag makes start run once. Later calls do not post another tick chain, so
         * rows are never driven by two timers at the same time.
         */
        public synchronized void start() {
            if (!started) {
                handler.postDelayed(tickTask, 333);
                started = true;
            }
        }

        public boolean isStarted() {
            return started;
        }
    }
}
