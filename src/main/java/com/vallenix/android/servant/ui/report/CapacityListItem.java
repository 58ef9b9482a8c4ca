/*
 * Draws one row of the capacity tree: a keypoint name, progress bars, an arrow, a dot and
 * connector lines above and below. render picks one of two layouts from AppConfig. In the gaozhong
 * configuration it shows only the current capacity as an empty-style bar; otherwise it shows old
 * and new bars with an arrow between them. Views are bound by Injector during init, so render only
 * works after init has run. renderAnimation passes a step to the first bar only.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;
import com.vallenix.android.servant.util.KeypointUtils;

public class CapacityListItem extends FbLinearLayout implements IThemable {
    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.image_arrow)
    private ImageView imageArrow;
    @ViewId(R.id.image_toggle)
    private ImageView imageToggle;

    @ViewId(R.id.capacity_old)
    private CapacityProgress progressOld;
    @ViewId(R.id.capacity_new)
    private CapacityProgress progressNew;

    @ViewId(R.id.line_top)
    private View lineTop;
    @ViewId(R.id.line_bottom)
    private View lineBottom;

    public CapacityListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);

        inflater.inflate(R.layout.view_capacity_list_item, this);
        Injector.inject(this, this);
    }

    public void render(ExerciseKeypointReport keypoint, boolean isUp, boolean isFirst, boolean isLast) {
        // Level 0 marks a rise and 1 a fall, and the same level drives both the arrow and the dot
        // level drawables applied in applyTheme.
        int level = isUp ? 0 : 1;

        KeypointUtils.setKeypointName(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
        if (AppConfig.getInstance().isGaozhong()) {
            progressOld.renderEmpty(keypoint.getCapacity());
            // Each branch sets the visibility of progressNew and imageArrow explicitly, so a later
            // render under the other configuration shows the right views.
            progressNew.setVisibility(GONE);
            imageArrow.setVisibility(GONE);
        } else {
            progressOld.render(keypoint.getOldCapacity());
            progressNew.render(keypoint.getCapacity());
            imageArrow.setImageLevel(level);
            progressNew.setVisibility(VISIBLE);
            imageArrow.setVisibility(VISIBLE);
        }
        imageToggle.setImageLevel(level);

        // INVISIBLE rather than GONE keeps the row's size while hiding the connector that would
        // run past the first or last item of a group.
        lineTop.setVisibility(isFirst ? INVISIBLE : VISIBLE);
        lineBottom.setVisibility(isLast ? INVISIBLE : VISIBLE);
    }

    public void renderAnimation(final int position) {
        // In the gaozhong layout this animates the empty-style bar that holds the current
        // capacity, since progressOld shows it there.
        progressOld.renderAnimation(position);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(textTitle, R.color.text_keypoint_tree_title);
        getThemePlugin().applyImageResource(imageArrow, R.drawable.level_capacity_item_arrow);
        getThemePlugin().applyImageResource(imageToggle, R.drawable.level_capacity_item_dot);
        getThemePlugin().applyBackgroundColor(lineTop, R.color.line_capacity_tree);
        getThemePlugin().applyBackgroundColor(lineBottom, R.color.line_capacity_tree);
    }
}
