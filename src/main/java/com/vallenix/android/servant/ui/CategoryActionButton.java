/*
 * Single-line checkable text button that shows one Action, either as a themed left drawable or as
 * a text label, with padding chosen to match. The checked state is used as a disabled look: the
 * two-argument setEnabled can keep the button clickable while drawing it as disabled. Actions are
 * enum constants holding a drawable or text resource id, and their text id can be changed at
 * runtime.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class CategoryActionButton extends CheckedTextView implements IThemable {
    /**
     * Paddings are converted from dip to pixels once, when the class is loaded.
     */
    private static final int paddingH = UIUtils.dip2pix(15);
    private static final int paddingT = UIUtils.dip2pix(15);
    private static final int paddingB = UIUtils.dip2pix(12);

    private Action action;

    public CategoryActionButton(Context context) {
        super(context);
        init();
    }

    public CategoryActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryActionButton(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(paddingH, paddingT, paddingH, paddingT);
        getThemePlugin().applyTextColor(this, R.color.selector_text_action);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_normal));
        setChecked(false);
        setSingleLine(true);
    }

    public void render(Action action) {
        this.action = action;
        // A drawable id wins over a text id; when both are 0, neither drawable nor text is set and
        // the padding is left as it was.
        if (action.getDrawableId() != 0) {
            setPadding(paddingH, paddingT, paddingH, paddingT);
            getThemePlugin().applyTextLeftDrawable(this, action.getDrawableId());
        } else if (action.getTextId() != 0) {
            // Text buttons use the smaller bottom padding of 12 dip instead of 15.
            setPadding(paddingH, paddingT, paddingH, paddingB);
            setText(action.getTextId());
        }
        setChecked(false);
        // Rendering resets any earlier disabled look or state.
        setEnabled(true);
    }

    public void setEnabled(boolean enable, boolean showTipWhenDisable) {
        // With the tip option the button stays enabled and uses checked to look disabled, so a tap
        // still reaches the listener, which can show a tip; otherwise it is truly enabled or
        // disabled.
        if (showTipWhenDisable) {
            setChecked(!enable);
            setEnabled(true);
        } else {
            setChecked(false);
            setEnabled(enable);
        }
    }

    public Action getAction() {
        return action;
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Each constant sets exactly one of drawableId or textId, the other being 0, which decides how
     * render shows it.
     */
    public enum Action {
        /**
         * 一览
         */
        BROWSE(0, R.string.browse),
        /**
         * 按钮：练习所有题目
         */
        PRACTICE(R.drawable.selector_btn_practice, 0),
        /**
         * 展开
         */
        EXTEND(0, R.string.keypoint_extend),
        /**
         * 更多按钮
         */
        MORE(R.drawable.selector_btn_action_more, 0);
        private int drawableId;
        private int textId;

        private Action(int drawableId, int textId) {
            this.drawableId = drawableId;
            this.textId = textId;
        }

        /**
         * Changes the shared enum constant, so the new text applies to every later render of that
         * action in the process.
         */
        public void setTextId(int textId) {
            this.textId = textId;
        }

        /**
         * Private, yet readable from CategoryActionButton because the enum is nested in it.
         */
        private int getTextId() {
            return textId;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
