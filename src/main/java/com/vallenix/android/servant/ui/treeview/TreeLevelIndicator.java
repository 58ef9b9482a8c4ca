/*
 * Draws the level marker of a tree row: a toggle image with a vertical line above and below it.
 * init inflates the layout and looks up the three child views, so render, shake and applyTheme
 * need it to have run first. render stores the children and expansion flags, and applyTheme reuses
 * them to choose the same toggle drawable again when the theme is applied.
 */
package com.vallenix.android.servant.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

public class TreeLevelIndicator extends FbRelativeLayout implements IThemable {

    private ImageView imageToggle;
    private View lineTop;
    private View lineBtm;

    /**
     * Kept from the last render call so applyTheme can apply the matching toggle drawable again;
     * both start false, which gives the no-children image.
     */
    private boolean hasChildren = false;
    private boolean isExpanded = false;

    public TreeLevelIndicator(Context context) {
        super(context);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_tree_level_indicator, this);
        imageToggle = (ImageView) findViewById(R.id.image_toggle);
        lineTop = findViewById(R.id.line_top);
        lineBtm = findViewById(R.id.line_bottom);
    }

    public void render(int level, boolean hasChildren,
                       boolean isExpanded, boolean topVisible, boolean btmVisible) {
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
        // INVISIBLE rather than GONE keeps the space of a hidden line in the layout.
        lineTop.setVisibility(topVisible ? View.VISIBLE : View.INVISIBLE);
        lineBtm.setVisibility(btmVisible ? View.VISIBLE : View.INVISIBLE);
        // The level becomes the image level, which a level-list drawable uses to choose which of
        // its items to show.
        imageToggle.setImageLevel(level);
        getThemePlugin().applyImageResource(imageToggle, getToggleRes(hasChildren, isExpanded));
    }

    public void shake() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big_small_3_times);
        imageToggle.startAnimation(anim);
    }

    /**
     * Without children the none drawable is used whatever isExpanded says; with children, expanded
     * picks expand and folded picks fold.
     */
    private int getToggleRes(boolean hasChildren, boolean isExpanded) {
        return !hasChildren ? R.drawable.level_drawable_tree_indicator_none
                : (isExpanded ? R.drawable.level_drawable_tree_indicator_expand
                : R.drawable.level_drawable_tree_indicator_fold);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(lineTop, R.color.line_keypoint_tree_indicator);
        getThemePlugin().applyBackgroundColor(lineBtm, R.color.line_keypoint_tree_indicator);
        getThemePlugin().applyImageResource(imageToggle, getToggleRes(hasChildren, isExpanded));
    }
}
