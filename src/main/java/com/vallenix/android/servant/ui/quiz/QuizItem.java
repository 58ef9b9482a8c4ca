/*
 * Shows a quiz title as a list row: `init` inflates the row layout with a list-item selector
 * background, and `render` writes the title into the `text_title` view through the base class's
 * `setText` helper.
 */
package com.vallenix.android.servant.ui.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.servant.R;

public class QuizItem extends FbFrameLayout {

    public QuizItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuizItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizItem(Context context) {
        super(context);
    }

    public void render(String title) {
        setText(R.id.text_title, title);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_quiz_item, this);
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }
}
