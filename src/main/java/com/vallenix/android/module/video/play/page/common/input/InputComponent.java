package com.vallenix.android.module.video.play.page.common.input;

import android.content.Context;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;

import androidx.core.util.Consumer;
import unnamed.LiveBarView;

/** A line to type a note into, over the video: sending hands the words on and closes it; an empty line sends nothing. */
public class InputComponent implements LiveBarView {
    private final FbActivity activity;
    private final ViewGroup container;
    private final EditText input;
    private Consumer<String> onSend;

    public InputComponent(FbActivity activity, Window window, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayout row = new LinearLayout(activity);
        row.setBackgroundColor(0xFFFFFFFF);
        input = new EditText(activity);
        input.setHint("记下这里的笔记");
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        row.addView(send);
        container.addView(row);
        container.setVisibility(View.GONE);
    }

    /** Opens the line for at most maxLength characters; onSend gets what was typed. */
    public void showInput(int maxLength, Consumer<String> onSend) {
        showInput(maxLength, "记下这里的笔记", onSend);
    }

    /** Opens the line with its hint (the chat's, say, where the notes' line has its own). */
    public void showInput(int maxLength, String hint, Consumer<String> onSend) {
        input.setHint(hint);
        this.onSend = onSend;
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText("");
        container.setVisibility(View.VISIBLE);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        hide();
        onSend.accept(text);
    }

    public void hide() {
        container.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT && container.getVisibility() == View.VISIBLE) {
            hide();
        }
    }
}
