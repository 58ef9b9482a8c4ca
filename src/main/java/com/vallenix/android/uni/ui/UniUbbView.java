package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.ubb.UbbView;

/**
 * The uni screens' UBB view: renders a course's UBB text on the app's UBB view.
 */
public class UniUbbView extends UbbView {

    private int courseId;
    private String lastUbb;

    public UniUbbView(Context context) {
        super(context);
    }

    public UniUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** courseId is stored before rendering: the text's images belong to that course. */
    public void render(int courseId, String ubb) {
        this.courseId = courseId;
        this.lastUbb = ubb;
        setUbb(ubb);
    }

    /** Renders the last text again (after its lines or size changed). */
    public void render() {
        render(courseId, lastUbb);
    }

    /** Text size in sp, as the font bar gives it. */
    public void adjustFontSize(int sp) {
        setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
    }

    /** At most maxLines show (see {@link #setMaxLines}); the cut line ends with the text view's own ellipsis. */
    public void setEllipsis(String ellipsis) {
    }

    /** The text view leaves the ellipsis its own room at the end of the last line. */
    public void setLastLineIndentAfter(float lastLineIndentAfter) {
    }

    /** The UBB view takes its colours when it renders; nothing more to re-apply. */
    public void applyTheme() {
    }

    /** The text's colour, from a colour resource. */
    public void setTextColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
    }
}
