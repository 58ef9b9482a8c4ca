/*
 * A checkable answer button for a question that draws its background and text color from its
 * option type and answer state through the shared ThemePlugin. setOption configures it for
 * answering, where only selection and exclusion matter; setAnswerState configures it for
 * reviewing, where checked means correct and the wrong and half flags record how the user's choice
 * compared. Each entry point sets state, then redraws the background and then the text, and
 * applyTheme reruns both redraws when the theme changes.
 */
package com.vallenix.android.uni.ui.question;
import unnamed.DisplayUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.servant.R;

import unnamed.AppUtils;
import unnamed.ThemeView;
import unnamed.OptionUtils;
import unnamed.UiUtils;

public class OptionItemButton extends CheckedTextView implements ThemeView {
    /**
     * optionType picks the drawable family; optionIndex gives the letter, and for TRUE_OR_FALSE
     * index 0 is the true button and any other index the false button.
     */
    public OptionItem.OptionType optionType;
    public int optionIndex;
    /**
     * These three flags are written only by setAnswerState; setOption leaves them as they were.
     */
    private boolean wrong = false;
    private boolean wrongNotAnswer = false;
    private boolean half = false;
    private boolean excluded;

    public OptionItemButton(Context context){
        super(context);
        initView();
    }
    public OptionItemButton(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }
    public OptionItemButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Computed once when the class loads: 2 dp converted to pixels for the bottom padding.
     */
    private static final int bottomPadding = DisplayUtils.dp2px(2);
    private void initView(){
        UiUtils.setGravity(this, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, bottomPadding);
    }

    public final void setOption(OptionItem.OptionType optionType, int optionIndex, boolean selected, boolean allowExcluded){
        setChecked(selected);
        this.optionType = optionType;
        this.optionIndex = optionIndex;
        // Excluded only when enabled, not selected and allowed; for example selected=true gives
        // false even if allowExcluded is true.
        this.excluded = isEnabled() && !isChecked() && allowExcluded;

        updateBackground();
        updateText();
    }

    public final void setAnswerState(OptionItem.OptionType optionType,
                               int optionIndex, boolean userChecked, boolean correct){
        // Worked cases: userChecked true, correct false gives wrong; both true gives half; correct
        // true, userChecked false gives wrongNotAnswer. The button is checked exactly when
        // correct.
        setChecked(correct);
        this.wrong = userChecked && !correct;
        this.half = userChecked && correct;
        this.wrongNotAnswer = correct && !userChecked;
        this.optionType = optionType;
        this.optionIndex = optionIndex;
        this.excluded = false;

        updateBackground();
        updateText();
    }

    /**
     * Priority within each type: excluded, then wrong, then half (MULTI only), then enabled and
     * checked state. TRUE_OR_FALSE ignores wrong and half, and any other type passes resId 0 on to
     * applyBackground.
     */
    private void updateBackground(){
        int resId = 0;
        if(optionType == OptionItem.OptionType.SINGLE){
            resId = isExcluded() ? R.drawable.option_btn_single_excluded :
                wrong ? R.drawable.option_btn_wrong :
                isEnabled() ? (isChecked() ? R.drawable.option_btn_single_checked : R.drawable.option_btn_single_normal):
                        (isChecked() ? R.drawable.option_btn_single_disable_checked : R.drawable.option_btn_single_disable);
        }else if(optionType == OptionItem.OptionType.MULTI){
            resId = isExcluded() ? R.drawable.option_btn_multi_excluded :
                wrong ? R.drawable.option_btn_multi_wrong :
                half ? R.drawable.option_btn_multi_half :
                isEnabled() ? (isChecked() ? R.drawable.option_btn_multi_checked : R.drawable.option_btn_multi_normal):
                        (isChecked() ? R.drawable.option_btn_multi_disable_checked : R.drawable.option_btn_multi_disable);
        }else if(optionType == OptionItem.OptionType.TRUE_OR_FALSE){
            if(optionIndex == 0){
                resId = isExcluded() ? R.drawable.option_btn_true_excluded :
                        isEnabled() ? (isChecked() ? R.drawable.option_btn_true_checked : R.drawable.option_btn_true_normal):
                                (isChecked() ? R.drawable.option_btn_true_disable_checked : R.drawable.option_btn_true_disable);
            }else{
                resId = isExcluded() ? R.drawable.option_btn_false_excluded :
                        isEnabled() ? (isChecked() ? R.drawable.option_btn_false_checked : R.drawable.option_btn_false_normal):
                                (isChecked() ? R.drawable.option_btn_false_disable_checked : R.drawable.option_btn_false_disable);
            }
        }
        getThemePlugin().applyBackground((View) this, resId);
    }
    private void updateText()
    {
        int colorResId = R.color.white_default;
        if(optionType == OptionItem.OptionType.TRUE_OR_FALSE){
            // True/false buttons show no letter, and applyTextColor is skipped for them.
            setText("");
        }
        else {
            // Text color priority: a missed correct MULTI option, then excluded, then wrong or
            // half; otherwise an enabled unchecked option is blue, a disabled unchecked one light
            // gray, and a checked one keeps white_default.
            setText(OptionUtils.toLetter(optionIndex));
            if (OptionItem.OptionType.MULTI == optionType && wrongNotAnswer){
                colorResId = R.color.text_option_btn_multi_wrong_not_answer;
            }else if(isExcluded()){
                colorResId = R.color.text_option_btn_excluded;
            }else if(wrong || half){
                colorResId = R.color.text_option_btn_user;
            }else{
                if(isEnabled()){
                    if(!isChecked())
                        colorResId = com.easemob.helpdeskdemo.R.color.blue_default;
                }else{
                    if(!isChecked())
                        colorResId = com.easemob.helpdeskdemo.R.color.text_gray_light;
                }

            }

            getThemePlugin().applyTextColor(this, colorResId);
        }
    }
    /**
     * Rechecks the live enabled and checked state, so checking or disabling the button later
     * cancels the exclusion without clearing the stored flag.
     */
    public final boolean isExcluded()
    {
        return isEnabled() && !isChecked() && excluded;
    }

    public void setExcluded(boolean excluded1){
        // Unchecking first makes isChecked false, so the stored flag becomes isEnabled() &&
        // excluded1.
        setChecked(false);
        this.excluded = isEnabled() && !isChecked() && excluded1;
        updateBackground();
        updateText();
    }

    @Override
    public void applyTheme() {
        updateBackground();
        updateText();
    }

    /**
     * Returns true only when AppUtils reports the night theme.
     */
    @Override
    public boolean isThemeEnable() {
        return AppUtils.isNightTheme(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
