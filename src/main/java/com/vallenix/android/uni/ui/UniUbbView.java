package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ubb.UbbView;

/**
 * The uni screens' UBB view: renders a course's UBB text on the app's UBB view.
 */
public class UniUbbView extends UbbView {

    private int courseId;

    public UniUbbView(Context context) {
        super(context);
    }

    public UniUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** courseId is stored before rendering: the text's images belong to that course. */
    public void render(int courseId, String ubb) {
        this.courseId = courseId;
        setUbb(ubb);
    }

    /** The text's colour, from a colour resource. */
    public void setTextColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
    }
}
