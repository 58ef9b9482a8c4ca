package com.vallenix.android.ke.my.detail.header;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** The head of a lecture's episode list: how many episodes it has. */
public class MyLectureDetailTotalView extends AppCompatTextView {

    public MyLectureDetailTotalView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    public void render(Integer totalCount) {
        setText(String.format("共%s节", totalCount == null ? 0 : totalCount));
    }
}
