/*
 * Horizontal menu of CategoryActionButtons built from an array of actions, reporting taps through
 * a delegate. With one action the button sits directly in the menu; with more, the buttons go into
 * a container that starts hidden, followed by a MORE button that reports the tap and animates the
 * container open or closed. buttons keeps the action buttons in array order for lookup by action,
 * while the MORE button is kept out of it. render must run before lookup, enabling or collapsing
 * do anything.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class CategoryActionMenu extends FbLinearLayout {
    private static final int ANIM_DURATION = 300;

    /**
     * More actions than this switch the menu to the hidden container and MORE button.
     */
    private static final int MAX_BTN_COUNT = 1;

    public interface CategoryActionMenuDelegate {
        void onActionClick(CategoryActionButton.Action action);
    }

    private CategoryActionMenuDelegate delegate;
    private CategoryActionButton[] buttons;
    private LinearLayout allBtnContainer;

    public CategoryActionMenu(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryActionMenu(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void render(final CategoryActionButton.Action[] actions) {
        // Each render rebuilds the menu from scratch.
        removeAllViews();
        // Example: [BROWSE, PRACTICE] gives a hidden container holding both buttons, added before
        // MORE so it sits to its left.
        if (actions.length > MAX_BTN_COUNT) {
            allBtnContainer = new LinearLayout(getContext());
            getThemePlugin().applyBackgroundDrawable(allBtnContainer, R.drawable.bg_category_item_action_layout);
            allBtnContainer.setGravity(Gravity.CENTER_VERTICAL);
            allBtnContainer.setPadding(UIUtils.dip2pix(20), 0, 0, 0);
            addView(allBtnContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            allBtnContainer.setVisibility(GONE);

            View btnActionMore = addActionBtn(this, CategoryActionButton.Action.MORE);
            btnActionMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delegate is told about MORE before the toggle; the current visibility
                    // picks expand or collapse.
                    delegate.onActionClick(CategoryActionButton.Action.MORE);
                    if (allBtnContainer.getVisibility() == GONE) {
                        AnimUtils.expandHorizontally(allBtnContainer, ANIM_DURATION);
                    } else {
                        AnimUtils.collapseHorizontally(allBtnContainer, ANIM_DURATION);
                    }
                }
            });
        } else {
            // With one action its button goes straight into this menu.
            allBtnContainer = this;
        }
        buttons = new CategoryActionButton[actions.length];
        for (int i = 0; i < actions.length; i++) {
            final CategoryActionButton.Action action = actions[i];
            if (actions.length > MAX_BTN_COUNT && action == CategoryActionButton.Action.BROWSE) {
                // Changes the shared BROWSE constant before its button is built, and the new text
                // stays on it for later renders too.
                action.setTextId(R.string.browse_questions);
            }
            CategoryActionButton btnAction = addActionBtn(allBtnContainer, action);
            buttons[i] = btnAction;
            btnAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        delegate.onActionClick(action);
                    }
                }
            });
        }
    }

    public void collapse() {
        // Only a separate container is hidden; with a single action nothing changes.
        if (allBtnContainer != null && allBtnContainer != this) {
            allBtnContainer.setVisibility(GONE);
        }
    }

    public void setEnabled(CategoryActionButton.Action action, boolean enable, boolean showTipWhenDisable) {
        CategoryActionButton button = getActionBtn(action);
        if (button != null && button.getAction() == action) {
            button.setEnabled(enable, showTipWhenDisable);
        }
    }

    /**
     * Linear search returning the first button for the action; null before any render and for
     * MORE, which is not in buttons.
     */
    public CategoryActionButton getActionBtn(CategoryActionButton.Action action) {
        if (buttons != null) {
            for (CategoryActionButton button : buttons) {
                if (button.getAction() == action) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Renders the action onto a new wrap-content button and adds it to the given container.
     */
    private CategoryActionButton addActionBtn(ViewGroup container, CategoryActionButton.Action action) {
        CategoryActionButton button = new CategoryActionButton(getContext());
        button.render(action);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(button, params);
        return button;
    }

    public void setDelegate(CategoryActionMenuDelegate delegate) {
        this.delegate = delegate;
    }
}
