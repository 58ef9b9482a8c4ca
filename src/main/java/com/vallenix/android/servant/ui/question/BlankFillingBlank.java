package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

/**
 * One editable blank, with a divider that is highlighted while the field has focus.
 */
public class BlankFillingBlank extends FbLinearLayout implements ITextResizable {

    @ViewId(R.id.edit_blank)
    private EditText blankView;

    @ViewId(R.id.divider)
    private View divider;

    public BlankFillingBlank(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlankFillingBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankFillingBlank(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_blank_filling_blank, this, true);
        setOrientation(LinearLayout.VERTICAL);
        Injector.inject(this, this);
        // Needs blankView to be bound, so it comes after inject.
        adjustFontSize(FontPlugin.getInstance().getSize());

        // Every blank inflates the same edit_blank id, so saved state could be restored into the
        // wrong field. The panel re-renders the text instead.
        blankView.setSaveEnabled(false);

        blankView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                renderDivider(hasFocus);
            }
        });
    }

    public void render(String answer) {
        blankView.setText(answer);
    }

    public void renderDivider(boolean hasFocus) {
        ThemePlugin plugin = getThemePlugin();
        if (hasFocus) {
            plugin.applyBackgroundColor(divider, R.color.blank_input_divider_focused);
        } else {
            plugin.applyBackgroundColor(divider, R.color.blank_input_divider);
        }
    }

    public String getBlankText() {
        // Leading and trailing spaces are dropped, so a blank holding only spaces reads as empty.
        return blankView.getText().toString().trim();
    }

    @Override
    public void applyTheme() {
        // Keeps the divider in step with the current focus after a theme switch.
        renderDivider(blankView.hasFocus());
    }

    @Override
    public void adjustFontSize(int size) {
        UIUtils.setTextSizeBySp(blankView, size);
    }
}
