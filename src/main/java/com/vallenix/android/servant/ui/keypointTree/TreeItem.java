/*
 * Builds one collapsible row of a tree: a top strip holding a toggle button, a padding spacer and
 * a caller-supplied header, above a bottom container where child rows go. `init` inflates the
 * layout and wires clicks, and `render` then places the header and sets indent and weights. The
 * `expanded` flag, the toggle button's background and the bottom view's visibility are changed
 * together by `expand` and `collapse`, so all three stay in step. A click anywhere on the row is
 * routed through the toggle button, so it has the same effect as tapping the button.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.ui.IExpandable;

public class TreeItem extends FbLinearLayout implements IExpandable {

    public TreeItem(Context context) {
        super(context);
    }

    public TreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        inflater.inflate(R.layout.view_tree_item, this);
        setOrientation(VERTICAL);
        toggleButtonView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Clicking the row replays a click on the toggle button instead of calling toggle()
        // directly, so the button's own listener stays the single place that flips the state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.clickView(toggleButtonView());
            }
        });
    }

    /**
     * Starts false, so a row rendered without anyone setting this first comes up collapsed.
     */
    protected boolean expanded = false;

    /**
     * Adds the header to the top strip, indents it by `padding` pixels on the left, applies the
     * current expanded state and sets the weights of the toggle and padding cells.
     */
    public void render(View header, int padding, boolean noChildren,
                       int toggleWeight, int paddingWeight) {
        if (noChildren) {
            // INVISIBLE rather than GONE keeps the button's space, so leaf headers line up with
            // those of rows that have children.
            toggleButtonView().setVisibility(View.INVISIBLE);
        }
        // Zero width with weight 1 lets the header take whatever width the toggle and padding
        // cells leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        topView().setPadding(padding, 0, 0, 0);
        topView().addView(header, layoutParams);
        // Re-applies the stored flag so the icon and the bottom view match it before the row is
        // shown.
        if (expanded) {
            expand();
        } else {
            collapse();
        }
        setToggleWeightRate(toggleWeight, paddingWeight);
    }

    /**
     * Changes the weights on the existing layout params of the toggle container and the spacer;
     * e.g. weights 1 and 2 give the spacer twice the toggle's share of the leftover width.
     */
    private void setToggleWeightRate(int toggleWeight, int paddingWeight) {
        LinearLayout.LayoutParams toggleLP = (LinearLayout.LayoutParams) findViewById(
                R.id.container_toggle).getLayoutParams();
        toggleLP.weight = toggleWeight;
        LinearLayout.LayoutParams paddingLP = (LinearLayout.LayoutParams) findViewById(
                R.id.toggle_padding).getLayoutParams();
        paddingLP.weight = paddingWeight;
    }

    private Button toggleButtonView() {
        return (Button) findViewById(R.id.btn_toggle_expand);
    }

    @Override
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void expand() {
        toggleButtonView().setBackgroundResource(R.drawable.tree_item_expanded);
        UIUtils.showView(bottomView());
        expanded = true;
    }

    @Override
    public void collapse() {
        toggleButtonView().setBackgroundResource(
                R.drawable.tree_item_unexpanded);
        UIUtils.hideView(bottomView());
        expanded = false;
    }

    protected ViewGroup topView() {
        return (ViewGroup) findViewById(R.id.tree_item_top);
    }

    public ViewGroup bottomView() {
        return (ViewGroup) findViewById(R.id.tree_item_bottom);
    }

}
