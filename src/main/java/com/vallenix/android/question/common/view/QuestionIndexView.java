package com.vallenix.android.question.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * Header row above a question: its title, its one-based position ("3/20") and, when asked for, a
 * mark toggle. The row's colour tells the mode: a question being answered, a solution, or a
 * solution the user got right or wrong.
 */
public class QuestionIndexView extends FbLinearLayout {

    public enum Mode {
        QUESTION(0xFFF5F7FA, 0xFF3C464F),
        SOLUTION(0xFFEEF4FF, 0xFF3C7CFC),
        SOLUTION_RIGHT(0xFFE9F8EF, 0xFF1FB35F),
        SOLUTION_WRONG(0xFFFFEEEE, 0xFFFF5A5A);

        public final int backgroundColor;
        public final int textColor;

        Mode(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }
    }

    /** Told when the user flips the mark toggle. */
    public interface OnMarkChangeListener {
        void onMarkChanged(boolean marked);
    }

    private TextView titleView;
    private TextView indexView;
    private TextView markView;
    private boolean marked;
    private OnMarkChangeListener markListener;

    public QuestionIndexView(Context context) {
        super(context);
    }

    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = dp(15);
        int padV = dp(8);
        setPadding(padH, padV, padH, padV);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        markView = new TextView(context);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        markView.setPadding(dp(10), 0, dp(10), 0);
        markView.setVisibility(GONE);
        markView.setOnClickListener(v -> {
            setMarked(!marked);
            if (markListener != null) {
                markListener.onMarkChanged(marked);
            }
        });
        addView(markView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        indexView = new TextView(context);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(indexView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        render("", 0, 0, Mode.QUESTION);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Title, the zero-based index shown one-based out of count, in the given mode; no mark toggle. */
    public void render(String title, int count, int index, Mode mode) {
        render(title, count, index, false, false, mode, null);
    }

    /**
     * Title, the zero-based index shown one-based out of count, and a mark toggle (shown when
     * showMark) starting as marked; the listener hears the user's flips.
     */
    public void render(String title, int count, int index, boolean showMark, boolean marked, Mode mode,
                       OnMarkChangeListener listener) {
        Mode shown = mode != null ? mode : Mode.QUESTION;
        setBackgroundColor(shown.backgroundColor);
        titleView.setTextColor(shown.textColor);
        titleView.setText(title);
        indexView.setTextColor(shown.textColor);
        indexView.setText(count > 0 ? String.format("%s/%s", index + 1, count) : "");
        this.markListener = listener;
        markView.setVisibility(showMark ? VISIBLE : GONE);
        markView.setTextColor(shown.textColor);
        setMarked(marked);
    }

    public boolean isMarked() {
        return marked;
    }

    private void setMarked(boolean marked) {
        this.marked = marked;
        markView.setText(marked ? "已标记" : "标记");
        markView.setSelected(marked);
    }
}
