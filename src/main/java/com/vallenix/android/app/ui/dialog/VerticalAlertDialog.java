package com.vallenix.android.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import unnamed.BaseDialog;

/**
 * An alert whose two buttons stand one above the other under its message (for long button labels).
 * Built with {@link Builder}; a button click dismisses it and reaches its {@link Listener}.
 */
public class VerticalAlertDialog extends BaseDialog {

    public interface Listener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }

    public static class Builder {
        private final Context context;
        private DialogManager dialogManager;
        private CharSequence message;
        private CharSequence firstButton;
        private CharSequence secondButton;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogManager(DialogManager dialogManager) {
            this.dialogManager = dialogManager;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setFirstButton(CharSequence text) {
            this.firstButton = text;
            return this;
        }

        public Builder setSecondButton(CharSequence text) {
            this.secondButton = text;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public VerticalAlertDialog build() {
            return new VerticalAlertDialog(this);
        }
    }

    private final CharSequence message;
    private final CharSequence firstButton;
    private final CharSequence secondButton;
    private final Listener buttons;

    private VerticalAlertDialog(Builder builder) {
        super(builder.context, builder.dialogManager, null);
        this.message = builder.message;
        this.firstButton = builder.firstButton;
        this.secondButton = builder.secondButton;
        this.buttons = builder.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.basescreens_dialog_bg);
        content.setMinimumWidth(dp(context, 280));
        TextView messageView = text(context, message, 15, R.color.basescreens_dialog_text);
        messageView.setPadding(padding, padding, padding, padding);
        content.addView(messageView);
        content.addView(button(context, firstButton, v -> {
            dismiss();
            if (buttons != null) {
                buttons.onFirstButtonClick();
            }
        }));
        content.addView(button(context, secondButton, v -> {
            dismiss();
            if (buttons != null) {
                buttons.onSecondButtonClick();
            }
        }));
        setContentView(content);
    }

    private static TextView text(Context context, CharSequence text, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(context.getResources().getColor(colorRes));
        return view;
    }

    private static View button(Context context, CharSequence label, View.OnClickListener onClick) {
        TextView view = text(context, label, 16, R.color.basescreens_title_right_text);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48)));
        view.setOnClickListener(onClick);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
