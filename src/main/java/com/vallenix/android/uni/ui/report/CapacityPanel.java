/*
 * Pairs a capacity description text with a CapacityListView and animates the list's progress when
 * a host triggers it. bindReports fills the list and shows or hides the whole panel depending on
 * whether the list produced rows. Through IMagicView, the host checks needMagic, calls startMagic
 * and reads showMagicEarly as a pixel offset. startMagic starts a ProgressAnimator that feeds
 * steps 0 to 4 into setProgress, which passes each one on to every list row.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;

import com.vallenix.android.common.ui.magic.IMagicView;
import unnamed.AppContext;
import unnamed.Dimens;
import unnamed.StringUtils;

/**
 * Capacity description plus keypoint list. As a magic view of its list, its progress animation can run only
 * once.
 */
public class CapacityPanel extends FbLinearLayout implements IMagicView {

    @BindView
    TextView capacityDescView;
    @BindView
    CapacityListView capacityListView;

    /**
     * Each panel gets one animator, created with the panel; its started flag is only ever set, so
     * needMagic stays false after the first start.
     */
    private ProgressAnimator progressAnimator = new ProgressAnimator();

    public CapacityPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityPanel(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_capacity_panel, this);
        ButterKnife.bind(this);
    }

    public void bindReports(ExerciseKeypointReport[] reports) {
        // The panel hides itself when the list ends up with no rows, and shows itself again when a
        // later call has rows. The description is set either way.
        if (!capacityListView.setReports(reports)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        capacityDescView.setText(StringUtils.getString(getContext(), R.string.report_capacity_desc));
    }

    public void setProgress(int progress) {
        capacityListView.updateProgress(progress);
    }

    @Override
    public void startMagic() {
        progressAnimator.start();
    }

    @Override
    public boolean needMagic() {
        // Returns true until the first startMagic call and false from then on.
        return !progressAnimator.isStarted();
    }

    @Override
    public int showMagicEarly() {
        // Sums the capacity_padding_top dimension, read through the app-wide context rather than
        // this view's context, with the small and large padding constants.
        return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.capacity_padding_top)
                + Dimens.PADDING_SMALL+ Dimens.PADDING_LARGE;
    }

    @Override
    public View getView() {
        return this;
    }

    // Steps the capacity progress forward five times, 333 ms apart, once started.
    class ProgressAnimator {

        /**
         * Set once by start and read by isStarted.
         */
        private boolean started;
        /**
         * Counts the runs of the runnable; values 0 to 4 are passed to setProgress.
         */
        private int step = 0;
        /**
         * A Handler built with no explicit looper binds to the looper of the thread that creates
         * the panel, and every step runs there.
         */
        private Handler handler = new Handler();
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: start posts the first run at 333 ms. The runs at 333, 666, 999, 1332 and
                // 1665 ms call setProgress with 0 to 4, and each schedules the next run. The run
                // at 1998 ms sees step 5, posts nothing and ends the chain.
                if (step < 5) {
                    setProgress(step);
                    handler.postDelayed(runnable, 333);
                }

                // Incremented on the final run as well, so step ends at 6.
                step++;
            }
        };

        private ProgressAnimator() {
        }

        /**
         * The synchronized check-then-set keeps a second start call from posting a second chain.
         */
        public synchronized void start() {
            if (!started) {
                handler.postDelayed(runnable, 333);
                started = true;
            }
        }

        public boolean isStarted() {
            return started;
        }
    }

}
