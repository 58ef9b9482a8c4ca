/*
 * Draws the toggle icon and connector lines for one row of a home tree list. render shows or hides
 * the top and bottom lines and places them by the row's level. It then asks the theme plugin for
 * the toggle image that matches whether the row has children and is expanded.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class HomeTreeLevelIndicator extends FbRelativeLayout implements IThemable {
    private boolean hasChildren = false;
    private boolean isExpanded = false;
    private ImageView imageToggle;
    private View lineTop;
    private View lineBtm;

    public HomeTreeLevelIndicator(Context context) {
        super(context);
    }

    public HomeTreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Views are looked up right after inflating into this layout, without the injector, so
        // render must not run before init.
        inflater.inflate(R.layout.view_home_tree_level_indicator, this);
        imageToggle = (ImageView) findViewById(R.id.image_toggle);
        lineTop = findViewById(R.id.line_top);
        lineBtm = findViewById(R.id.line_bottom);
    }

    public void render(int level, boolean hasChildren, boolean isExpanded, boolean lineTopVisible, boolean lineBtmVisible) {
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
        // INVISIBLE rather than GONE keeps each hidden line's space in this RelativeLayout.
        lineTop.setVisibility(lineTopVisible ? VISIBLE : INVISIBLE);
        lineBtm.setVisibility(lineBtmVisible ? VISIBLE : INVISIBLE);

        // The same level sets the drawable's image level and the line geometry below.
        imageToggle.setImageLevel(level);

        // adapt top and bottom line positions and height.
        RelativeLayout.LayoutParams lpTop = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
        lpTop.height = topLineHeight(level);
        lineTop.setLayoutParams(lpTop);

        RelativeLayout.LayoutParams lpBtm = (RelativeLayout.LayoutParams) lineBtm.getLayoutParams();
        lpBtm.topMargin = btmLineMarginTop(level);
        lineBtm.setLayoutParams(lpBtm);

        getThemePlugin().applyImageResource(imageToggle,
                getToggleRes(hasChildren, isExpanded));
    }

    /**
     * Level 0 gives a 17 dip top line and level 1 gives 19 dip; every other level, negatives
     * included, gives 22 dip.
     */
    private int topLineHeight(int level) {
        return level == 0 ? UIUtils.dip2pix(17) :
                level == 1 ? UIUtils.dip2pix(19) : UIUtils.dip2pix(22);
    }

    /**
     * The cases mirror topLineHeight: a top margin of 32 dip at level 0, 31 at level 1, and 29 for
     * any other level.
     */
    private int btmLineMarginTop(int level) {
        return level == 0 ? UIUtils.dip2pix(32) :
                level == 1 ? UIUtils.dip2pix(31) : UIUtils.dip2pix(29);
    }

    private int getToggleRes(boolean hasChildren, boolean isExpanded) {
        // A row without children gets the none drawable whatever isExpanded says; otherwise
        // expanded picks expand and collapsed picks fold.
        return !hasChildren ? R.drawable.level_drawable_home_tree_indicator_none :
                isExpanded ? R.drawable.level_drawable_home_tree_indicator_expand :
                R.drawable.level_drawable_home_tree_indicator_fold;
    }

}
