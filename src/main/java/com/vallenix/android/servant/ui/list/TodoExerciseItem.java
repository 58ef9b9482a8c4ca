/*
 * Shows one pending exercise as a vertical pair of text lines: the name of its sheet and the date
 * it was last updated, formatted by DateUtils.chineseDate.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.question.Exercise;

public class TodoExerciseItem extends FbLinearLayout {

    @ViewId(R.id.text_title)
    private TextView titleView;
    @ViewId(R.id.text_desc)
    private TextView descView;

    public TodoExerciseItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TodoExerciseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodoExerciseItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.list_view_todo_exercise_item, this);
        Injector.inject(this, this);
        // The 15dp vertical padding is converted to pixels here, while the horizontal padding uses
        // the shared 10dp constant.
        int vPadding = UIUtils.dip2pix(15);
        setPadding(UIConst.PADDING_10DIP, vPadding, UIConst.PADDING_10DIP, vPadding);

        setOrientation(LinearLayout.VERTICAL);
    }

    public void render(Exercise exercise) {
        // The exercise must have a sheet, because a null sheet would throw here.
        titleView.setText(exercise.getSheet().getName());
        descView.setText(DateUtils.chineseDate(exercise.getUpdatedTime()));
    }

}
