/*
 * Shows a question's position as an index and a "/count" pair in an inflated layout of two
 * TextViews, and colours both through ThemePlugin in applyTheme().
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class QuestionIndexView extends FbLinearLayout implements IThemable {

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context) {
        super(context);
    }

    private static final int TEXT_SIZE_DIGIT_BIG = 28;
    private static final int TEXT_SIZE_DIGIT_SMALL = 20;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.HORIZONTAL);

        inflater.inflate(R.layout.view_question_index, this);
    }

    public void render(int index, int count) {
        // The index is zero-based and shown one-based: index 0 with count 20 shows "1" and "/20".
        String indexDigitStr = String.valueOf(index + 1);
        indexView().setText(indexDigitStr);
        // Up to three digits get 28dip; index 999 shows "1000", which has four digits, and drops
        // to 20dip. The size is set on each call, so a reused view can grow back.
        if (indexDigitStr.length() <= 3) {
            indexView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIGIT_BIG);
        } else {
            indexView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIGIT_SMALL);
        }

        String countDigitStr = "/" + String.valueOf(count);
        countView().setText(countDigitStr);
    }

    /**
     * Looks the view up on every call rather than caching it, using the layout inflated in init().
     */
    private TextView indexView() {
        return (TextView) findViewById(R.id.text_question_index);
    }

    private TextView countView() {
        return (TextView) findViewById(R.id.text_question_count);
    }

    @Override
    public void applyTheme() {
        ThemePlugin themePlugin = ThemePlugin.getInstance();
        themePlugin.applyTextColor(indexView(), R.color.text_question_highlight);
        themePlugin.applyTextColor(countView(), R.color.text_description);
    }
}
