/*
 * Renders one row of the capacity change list: a key point's name, its old and new capacity bars,
 * and arrow and toggle images whose drawable level marks a rise or a fall. A row also has
 * connector lines above and below it. The lines are hidden at the edges of its group, so rows in a
 * group appear joined. initViews has to inflate the row before bindReport or setProgress can use
 * the child views.
 */
package com.vallenix.android.essay.feature.exercise.report.capacity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;

import unnamed.StringHelper;

public class CapacityListItem extends FbLinearLayout {

    private TextView titleView;
    /**
     * The bar showing the previous capacity value. It is the only bar that setProgress animates.
     */
    private CapacityProgress oldProgress;
    private CapacityProgress newProgress;
    private ImageView toggleImage;
    private View topLine;
    private View bottomLine;
    private ImageView arrowImage;

    public CapacityListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CapacityListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListItem(Context context) {
        super(context);
    }

    /**
     * Inflates the row layout into this layout and caches the child views. bindReport and
     * setProgress use these fields, so they depend on this step having run.
     */
    @Override
    public void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.essay_view_capacity_list_item, this);
        titleView = (TextView) findViewById(R.id.text_title);
        oldProgress = (CapacityProgress) findViewById(R.id.capacity_old);
        newProgress = (CapacityProgress) findViewById(R.id.capacity_new);
        toggleImage = (ImageView) findViewById(R.id.image_toggle);
        topLine = findViewById(R.id.line_top);
        bottomLine = findViewById(R.id.line_bottom);
        arrowImage = (ImageView) findViewById(R.id.image_arrow);
    }

    public void bindReport(ExerciseKeypointReport keypoint,
                           boolean positive,
                           boolean isFirstItem,
                           boolean isLastItem) {
        // Maps the direction to a drawable level: positive gives 0 and negative gives 1. The same
        // level is then applied to both the arrow and the toggle image.
        int level = !positive ? 1 : 0;
        StringHelper.setText(getContext(), titleView, keypoint.getName());
        // Both bars are filled straight from the report. The old bar can be animated later through
        // setProgress.
        oldProgress.setValue(keypoint.getOldCapacity());
        newProgress.setValue(keypoint.getCapacity());
        arrowImage.setImageLevel(level);
        toggleImage.setImageLevel(level);
        // INVISIBLE rather than GONE keeps the space the lines take, so rows stay aligned whether
        // or not they are at a group edge. For a group of one row, both lines are hidden.
        topLine.setVisibility(isFirstItem ? INVISIBLE : VISIBLE);
        bottomLine.setVisibility(isLastItem ? INVISIBLE : VISIBLE);
    }

    /**
     * Passes the tick value unchanged to the old capacity bar's animation.
     */
    public void setProgress(int value) {
        oldProgress.animateProgress(value);
    }
}
