/*
 * A section with a title and a capacity list that hides itself when no keypoint's capacity
 * changed. As an IMagicView it runs a one-time stepped animation. startMagic posts to a Handler
 * that steps the list's rows through positions 0 to 4, one step every 333 ms after a first 333 ms
 * delay. needMagic turns false once the animation has started, and showMagicEarly returns a pixel
 * offset built from the section margin and two UI margins.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;

public class CapacityPanel extends FbLinearLayout implements IMagicView {
    @ViewId(R.id.label_capacity)
    private TextView capacityLabel;
    @ViewId(R.id.capacity_list)
    private CapacityListView capacityListView;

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
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);

        inflater.inflate(R.layout.view_capacity_panel, this);
        Injector.inject(this, this);
    }

    public void render(ExerciseKeypointReport[] keypoints) {
        // The panel hides itself when nothing changed, and shows itself again when a later
        // render has changes.
        if (!capacityListView.render(keypoints)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void renderAnimation(final int position) {
        capacityListView.renderAnimation(position);
    }

    public View getView() {
        return this;
    }

    /**
     * The counter lives as long as the panel, and later startMagic calls do nothing once it has
     * started, so the animation plays once per panel.
     */
    private AnimationCounter counter = new AnimationCounter();
    private static final long ANIMATION_INTERVAL = 333;

    public void startMagic() {
        counter.start();
    }

    public boolean needMagic() {
        return !counter.isStarted();
    }

    public int showMagicEarly() {
        // Adds the report_section_margin_v dimension, converted to pixels, to the two UIConst
        // margins.
        return UniApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.report_section_margin_v) + UIConst.MARGIN_EDGE + UIConst.MARGIN_NORMAL;
    }

    private class AnimationCounter {
        private int count = 0;

        /**
         * A Handler built with no looper binds to the looper of the thread that creates the panel,
         * so the runnable runs on that thread.
         */
        private Handler timerHandler = new Handler();
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first run has count 0 and the fifth has count 4, each rendering a
                // step and reposting. The sixth run finds count 5, posts nothing and leaves count
                // at 6, which ends the chain.
                if (count < 5) {
                    renderAnimation(count);
                    timerHandler.postDelayed(runnable, 333);
                }
                count++;
            }
        };

        private boolean started;

        /**
         * synchronized makes the check and set of started one step, so two concurrent calls cannot
         * post the runnable twice.
         */
        public synchronized void start() {
            if (!started) {
                timerHandler.postDelayed(runnable, ANIMATION_INTERVAL);
                started = true;
            }
        }

        public boolean isStarted() {
            return started;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(capacityLabel, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(this, R.id.text_capacity_desc, R.color.text_report_section_desc);
    }
}
