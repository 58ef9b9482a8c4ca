/*
 * Draws one row of a keypoint tree. `init` inflates the layout and binds the annotated view
 * fields. `render` then sets the title, the arrow, the level indicator and the divider padding for
 * one keypoint. The last keypoint rendered is kept, so `applyTheme` can redraw the title after a
 * theme change. `applyTheme` also reapplies the arrow background from the theme plugin.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;
import com.vallenix.android.servant.util.KeypointUtils;

public class KeypointExtensionItemView extends FbFrameLayout {

    /**
     * Left padding for the divider container while the divider is shown. It is converted from 40
     * dip to pixels once, when the class loads.
     */
    private static final int DIVIDER_LEFT_MARGIN = UIUtils.dip2pix(40);
    /**
     * Last keypoint given to `render`. It stays null until the first `render` call, which is why
     * `applyTheme` checks it.
     */
    private Keypoint keypoint;

    @ViewId(R.id.image_arrow)
    private ImageView arrowRight;

    @ViewId(R.id.text_title)
    private TextView textTitle;

    @ViewId(R.id.tree_level_indicator)
    private TreeLevelIndicator indicator;

    @ViewId(R.id.container_divider)
    private View dividerContainer;

    public KeypointExtensionItemView(Context context) {
        super(context);
    }

    public KeypointExtensionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointExtensionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_keypoint_extension, this);
        // Injection has to come after `inflate`: the `@ViewId` fields point at views inside the
        // inflated layout and stay null until then.
        Injector.inject(this, this);
        // Gives the row a fixed id, the same one `KeypointExtensionTreeAdapter.getAdapterViewId`
        // returns.
        setId(R.id.adapter_keypoint_extension);
    }

    public void render(Keypoint keypoint, int level, boolean hasChildren, boolean expanded, boolean dividerVisible) {
        this.keypoint = keypoint;
        // The right arrow is shown only on leaf rows; rows that have children hide it.
        arrowRight.setVisibility(hasChildren ? View.GONE : View.VISIBLE);

        renderTitle(keypoint);

        // The fourth argument is true for every row below the top level, i.e. level 1 and deeper.
        indicator.render(level, hasChildren, expanded, level > 0, dividerVisible);
        // Both branches set the padding so that a reused row never keeps the padding from its
        // previous keypoint.
        if (dividerVisible) {
            dividerContainer.setPadding(DIVIDER_LEFT_MARGIN, 0, 0, 0);
        } else {
            dividerContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void renderTitle(Keypoint keypoint) {
        KeypointUtils.setKeypointName(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundDrawable(arrowRight, R.drawable.selector_icon_arrow_right);
        // `applyTheme` can run before any `render`, when there is no keypoint yet.
        if (keypoint != null) {
            renderTitle(keypoint);
        }
    }
}
