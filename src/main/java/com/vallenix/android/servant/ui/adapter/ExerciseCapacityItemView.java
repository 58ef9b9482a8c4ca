/*
 * Renders one tree row of a keypoint's exercise results: its title, a description line and a level
 * indicator. The description shows the question count, the correct count and the correct rate
 * rounded to a whole number. Theme colors are applied again after each render.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;
import com.vallenix.android.servant.util.KeypointUtils;

public class ExerciseCapacityItemView extends FbLinearLayout implements IThemable {
    /**
     * Shown in place of the correct count and rate when the keypoint has none to show.
     */
    private static final String EMPTY_DATA_STRING = " - ";

    @ViewId(R.id.tree_level_indicator)
    private TreeLevelIndicator indicator;

    @ViewId(R.id.text_title)
    private TextView textTitle;

    @ViewId(R.id.text_desc)
    private TextView textDesc;

    public ExerciseCapacityItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_exercise_capacity_tree, this);
        Injector.inject(this, this);
        // Tags the row with the id that the capacity tree adapter returns from getAdapterViewId.
        setId(R.id.adapter_exercise_capacity_tree);
    }

    /**
     * Giant-only keypoints show the placeholder for both count and rate. For any other keypoint,
     * the rate is a whole-number percentage: 7 correct of 9 gives 77.78, shown as 78. The question
     * count is always shown. The indicator gets the level, whether the row is below level 0 and
     * btmVisible.
     */
    public void render(ExerciseKeypointReport keypoint, int level, boolean hasChildren,
            boolean isExpanded,
            boolean btmVisible) {
        KeypointUtils.setKeypointName(getContext(), textTitle,
                keypoint.getName(), keypoint.isOptional());

        String correctCountStr = EMPTY_DATA_STRING;
        String correctRateStr = EMPTY_DATA_STRING;
        Resources resources = getContext().getResources();
        if (!keypoint.isGiantOnly()) {
            correctCountStr = String.valueOf(keypoint.getCorrectCount());

            float correctRate = 100.0f * keypoint.getCorrectCount()
                    / keypoint.getQuestionCount();
            // int number would be displayed
            correctRateStr = String.valueOf(Math.round(correctRate));
        }
        textDesc.setText(FbApplication.getInstance().getResources()
                .getString(R.string.capacity_tree_item_desc,
                        keypoint.getQuestionCount(), correctCountStr, correctRateStr));
        indicator.render(level, hasChildren, isExpanded, level > 0, btmVisible);
        // Runs after the texts change, so the theme colors reach the freshly rendered views.
        ThemeUtils.applyThemeRecursively(this);
    }

    @Override
    public void applyTheme() {
        ThemePlugin themePlugin = ThemePlugin.getInstance();
        themePlugin.applyTextColor(textTitle, R.color.text_keypoint_tree_title);
        themePlugin.applyTextColor(textDesc, R.color.text_keypoint_tree_desc);
    }

}
