/*
 * Checkable list row that shows a quiz name. When checked, a blue check drawable appears on the
 * right of the text. The checked state lives in a field, so `applyTheme` can redraw the icon after
 * the theme has changed the text colour.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.data.profile.Quiz;

public class QuizItem extends FbLinearLayout implements Checkable {

    /**
     * Starts false, which matches the layout as inflated: no check drawable.
     */
    private boolean isChecked;

    @ViewId(R.id.text_quiz)
    private TextView quizView;

    public QuizItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_quiz_select, this, true);
        Injector.inject(this, this);
    }

    public void renderQuiz(Quiz quiz) {
        quizView.setText(quiz.getName());
    }

    private void renderChecked(boolean checked) {
        // A resource id of 0 removes the right-hand drawable.
        int resource = checked ? R.drawable.checked_blue : 0;
        quizView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable is only redrawn when the state actually changes, so repeated calls with the
        // same value do nothing.
        if (isChecked != checked) {
            isChecked = checked;
            renderChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(quizView, R.color.text_content);
        // Redraws the check icon for the current state once the theme has been applied.
        renderChecked(isChecked);
    }
}
