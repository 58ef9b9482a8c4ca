/*
 * Offers three radio buttons for small, medium and large font sizes, coded 1, 2 and 3. A change of
 * checked button maps to a code and calls the delegate only when the code differs from the stored
 * one. setDefaultFontSize stores the code before checking a button, so the resulting change event
 * normally matches it and the delegate is not called. Setup inflates the buttons, injects them and
 * applies a theme colour.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.servant.R;

import unnamed.ThemeAware;
import com.vallenix.android.common.theme.ThemeUtils;

public class FontBar extends RadioGroup implements ThemeAware {

    /**
     * 1 small, 2 medium, 3 large; starts at 1.
     */
    int fontSize = 1;

    @ViewId(R.id.small)
    private RadioButton smallBtn;

    @ViewId(R.id.medium)
    private RadioButton mediumBtn;

    @ViewId(R.id.large)
    private RadioButton largeBtn;

    private Delegate delegate;

    public FontBar(Context context) {
        super(context);
        setupView(context);
    }

    public FontBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    protected void setupView(Context context) {
        LayoutInflater.from(context).inflate(2131493838, this);
        Injector.inject(this, this);
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                int oldFontSize = fontSize;
                if (id == R.id.small) {
                    fontSize = 1;
                } else if (id == R.id.medium) {
                    fontSize = 2;
                } else if (id == R.id.large) {
                    fontSize = 3;
                }
                // The delegate must be set before the selection can change, since it is called
                // without a check.
                if (oldFontSize != fontSize) {
                    delegate.onFontSizeChanged(fontSize);
                }
            }
        });
        applyTheme();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 默认中号字体
     */
    public void setDefaultFontSize(int fontSize) {
        // Stored first, so for 1 or 3 the change event computes the same code and stays silent.
        // For any other value, say 5, medium is checked and the event turns 5 into 2, so the
        // delegate receives 2.
        this.fontSize = fontSize;
        if (fontSize == 1) {
            check(R.id.small);
        } else if (fontSize == 3) {
            check(R.id.large);
        } else {
            check(R.id.medium);
        }
    }

    /**
     * Receives the new code, 1 to 3, after a user-driven change.
     */
    public static abstract class Delegate {
        public abstract void onFontSizeChanged(int fontSize);
    }

    @Override
    public void applyTheme() {
        // All three buttons get the same colour resource.
        getThemePlugin().applyColor(smallBtn, 2131100386);
        getThemePlugin().applyColor(mediumBtn, 2131100386);
        getThemePlugin().applyColor(largeBtn, 2131100386);
    }

    @Override
    public boolean isThemeEnabled() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
