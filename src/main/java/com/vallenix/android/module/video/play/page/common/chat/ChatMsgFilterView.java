package com.vallenix.android.module.video.play.page.common.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat's message filter under the chat tab: all messages or the teacher's only. Picking one
 * closes it.
 */
public class ChatMsgFilterView extends LinearLayout {

    public interface OnFilterListener {
        void onDismiss();

        void onTeacherSelected();

        void onAllSelected();
    }

    public final TextView allView;
    public final TextView teacherView;
    public OnFilterListener listener;
    public boolean portrait;

    public ChatMsgFilterView(Context context) {
        this(context, null);
    }

    public ChatMsgFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        allView = option("全部");
        teacherView = option("只看老师");
        allView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAllSelected();
            }
            hide();
        });
        teacherView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTeacherSelected();
            }
            hide();
        });
    }

    private TextView option(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 16, 24, 16);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        setBackgroundColor(portrait ? 0xFFFFFFFF : 0xCC000000);
    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;
    }

    /** Shows the choices, the current one ({@code allSelected} or the teacher's) marked. */
    public void show(boolean allSelected) {
        int normal = portrait ? 0xFF333333 : 0xFFFFFFFF;
        allView.setTextColor(allSelected ? 0xFF3C7CFC : normal);
        teacherView.setTextColor(allSelected ? normal : 0xFF3C7CFC);
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
