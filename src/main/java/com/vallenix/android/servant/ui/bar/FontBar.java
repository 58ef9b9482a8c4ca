/*
 * Radio group of three font-size buttons that map small, medium and large to 16, 19 and 22. Each
 * choice is logged to Statistics and passed to a FontDelegate. init inflates the buttons, injects
 * the @ViewId fields, installs the change listener and applies the theme. setDefaultFontSize
 * selects the button that matches a given size value.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.Statistics;

public class FontBar extends RadioGroup implements IThemable {
    @ViewId(R.id.small_font_btn)
    private RadioButton smallBtn;
    @ViewId(R.id.medium_font_btn)
    private RadioButton mediumBtn;
    @ViewId(R.id.large_font_btn)
    private RadioButton largeBtn;

    public FontBar(Context context) {
        super(context);

        init(context);
    }

    public FontBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_font_bar, this);

        // Fills the @ViewId fields; this must follow inflation so the ids exist, and must precede
        // applyTheme, which reads those fields.
        Injector.inject(this, this);

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId of -1, which RadioGroup sends when the check is cleared, matches no
                // branch and is ignored; delegate is not null-checked here.
                if (checkedId == R.id.small_font_btn) {
                    Statistics.getInstance().logFontSizeSmall(16);
                    delegate.onSizeChanged(16);
                } else if (checkedId == R.id.medium_font_btn) {
                    Statistics.getInstance().logFontSizeMedium(19);
                    delegate.onSizeChanged(19);
                } else if (checkedId == R.id.large_font_btn) {
                    Statistics.getInstance().logFontSizeLarge(22);
                    delegate.onSizeChanged(22);
                }
            }
        });

        applyTheme();
    }

    private FontDelegate delegate;

    public void setDelegate(FontDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * RadioGroup.check fires the change listener when the selection changes, so this also logs a
     * statistic and notifies the delegate, which must therefore be set first. Only 22 and 19 match
     * exactly; any other value, such as 18 or 0, selects small.
     */
    public void setDefaultFontSize(int fontSize) {
        if (fontSize == 22) {
            check(R.id.large_font_btn);
        } else if (fontSize == 19) {
            check(R.id.medium_font_btn);
        } else {
            check(R.id.small_font_btn);
        }
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyButtonTextColor(smallBtn, R.color.selector_text_font_size);
        getThemePlugin().applyButtonTextColor(mediumBtn, R.color.selector_text_font_size);
        getThemePlugin().applyButtonTextColor(largeBtn, R.color.selector_text_font_size);
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public abstract static class FontDelegate {
        public abstract void onSizeChanged(int selectedSize);
    }
}
