package com.vallenix.android.uni.feature.homework.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.homework.data.UserHomework;

/**
 * One row of the homework list, built in code: the homework's title, whether it is handed in, and a
 * divider that the last row leaves out.
 */
public class HomeworkItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView statusView;
    private final View dividerView;

    public HomeworkItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setTextColor(getResources().getColor(R.color.text_title));
        statusView = new TextView(context);
        statusView.setPadding(padding, 0, padding, padding);
        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.text_gray));
        addView(titleView);
        addView(statusView);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void render(UserHomework userHomework, boolean endItem) {
        titleView.setText(userHomework.getHomework().getTitle());
        statusView.setText(userHomework.isSubmitted() ? R.string.homework_status_submitted : R.string.homework_status_todo);
        statusView.setTextColor(getResources().getColor(userHomework.isSubmitted() ? R.color.text_gray : R.color.text_yellow));
        dividerView.setVisibility(endItem ? GONE : VISIBLE);
    }
}
