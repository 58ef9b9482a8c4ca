/*
 * Draws one answer-choice button whose look comes entirely from render(). render() sets the
 * enabled and checked state, stores the option type and index, then picks a background drawable
 * and a label colour through the shared ThemePlugin. The excluded mark holds only while the button
 * is enabled and unchecked, and it is re-tested on every read, so checking the button hides it.
 * setExcluded() and applyTheme() rerun the same two drawing steps, so an exclusion toggle or a
 * theme change redraws the button without another render().
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.UniAnswerUtils;

/**
 * 选项按钮
 * 
 */
public class OptionItemButton extends CheckedTextView implements IThemable {

    /**
     * Two dp of bottom padding, converted to pixels once when the class loads.
     */
    private static final int PADDING_BTM = UIUtils.dip2pix(2);
    private OptionItem.OptionType type;
    private int index;
    private boolean excluded;

    public OptionItemButton(Context context) {
        super(context);
        init();
    }

    public OptionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionItemButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, PADDING_BTM);
        // Its state comes from render(): the options share one id, so a kept state would come back into every one.
        setSaveEnabled(false);
    }

    /**
     * Enabled and checked are set first because the excluded test below reads them back; for
     * example enable=true, checked=true, exclude=true leaves excluded false.
     */
    public void render(OptionItem.OptionType type, int index, boolean enable, boolean checked, boolean exclude) {
        setEnabled(enable);
        setChecked(checked);

        this.type = type;
        this.index = index;
        this.excluded = isEnabled() && !isChecked() && exclude;

        renderBackground();
        renderText();
    }

    private void renderBackground() {
        // Stays 0 when type matches none of the three branches below.
        int bgId = 0;
        if (type == OptionItem.OptionType.SINGLE) {
            if (isExcluded()) {
            	bgId = R.drawable.option_btn_single_excluded;
            } else {
                bgId = R.drawable.selector_option_btn_single;
            }
        } else if (type == OptionItem.OptionType.MULTI) {
        	if (isExcluded()) {
        		bgId = R.drawable.option_btn_multi_excluded;
        	} else {
                bgId = R.drawable.selector_option_btn_multi;
        	}
        } else if (type == OptionItem.OptionType.TRUE_OR_FALSE) {
           // Index 0 gets the true artwork and every other index gets the false artwork.
           if (index == 0) {
               if (isExcluded()){
                   bgId = R.drawable.option_btn_true_excluded;
               } else {
                   bgId = R.drawable.selector_option_btn_true;
               }               
           } else {
        	   if (isExcluded()) {
        		   bgId = R.drawable.option_btn_false_excluded;
           	   } else {
        		   bgId = R.drawable.selector_option_btn_false;
        	   }	
           }
        }
        getThemePlugin().applyBackgroundDrawable(this, bgId);
    }
    
    private void renderText() {
    	if (type == OptionItem.OptionType.TRUE_OR_FALSE) {
    		setText("");
    	} else {
    		String str = UniAnswerUtils.toPresentation(index);
    		setText(str);
        	// Disabled buttons use the solution colour whatever their exclusion; enabled ones use
        	// the excluded colour only while isExcluded() holds.
        	int color = isEnabled() ? (isExcluded() ? R.color.text_option_btn_excluded : R.color.question_option_button) : R.color.solution_option_button;
    		getThemePlugin().applyTextColor(this, color);
    	}    	
    }

    /**
     * Rechecks the live state instead of trusting the field, so a later setChecked(true) or
     * setEnabled(false) hides the mark.
     */
    public boolean isExcluded() {
        return isEnabled() && !isChecked() && excluded;
    }

    public void setExcluded(boolean excluded) {
        // Unchecking first lets the exclusion take on a checked button: an enabled, checked button
        // given true ends up unchecked and excluded.
        setChecked(false);
        this.excluded = isEnabled() && !isChecked() && excluded;
        renderBackground();
        renderText();
    }

    @Override
    public void applyTheme() {
        renderBackground();
        renderText();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
