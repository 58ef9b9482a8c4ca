package com.vallenix.android.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import unnamed.BaseDialog;

/**
 * The app's alert: an optional title, a message and up to two buttons (an empty label leaves a
 * button out). Built with {@link Builder}; clicks and the dialog's end reach its {@link Listener}.
 * A button click dismisses the dialog.
 */
public class AlertDialog extends BaseDialog {

    /** What happens on the alert; every method does nothing unless overridden. */
    public interface Listener {
        default void onPositiveClick() {
            onPositive();
        }

        default void onNegativeClick() {
            onNegative();
        }

        /** The older names of onPositiveClick/onNegativeClick, which call them by default. */
        default void onPositive() {
            onConfirm();
        }

        /** The oldest name of the positive button's click. */
        default void onConfirm() {
        }

        default void onNegative() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    public interface Callback extends Listener {
    }

    /** Told when the user cancels a progress dialog. */
    public interface OnDialogCancelEventListener {
        void onCancel();
    }

    public interface DialogListener extends Listener {
    }

    public interface DialogCallback extends Listener {
    }

    public static class Builder {
        private final Context context;
        private DialogManager dialogManager;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean cancelable = true;
        private Listener listener;
        private Integer positiveTextColor;
        private Integer negativeTextColor;

        public Builder(Context context) {
            this.context = context;
            this.positiveText = context.getString(R.string.basescreens_ok);
            this.negativeText = context.getString(R.string.basescreens_cancel);
        }

        public Builder setDialogManager(DialogManager dialogManager) {
            this.dialogManager = dialogManager;
            return this;
        }

        public Builder dialogManager(DialogManager dialogManager) {
            return setDialogManager(dialogManager);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(CharSequence title) {
            return setTitle(title);
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder message(CharSequence message) {
            return setMessage(message);
        }

        /** The positive button's label; null or empty leaves the button out. */
        public Builder setPositiveButton(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveButton(int textRes) {
            return setPositiveButton(context.getString(textRes));
        }

        public Builder positiveButton(CharSequence text) {
            return setPositiveButton(text);
        }

        public Builder positiveButton(int textRes) {
            return setPositiveButton(textRes);
        }

        /** The negative button's label; null or empty leaves the button out. */
        public Builder setNegativeButton(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeButton(int textRes) {
            return setNegativeButton(context.getString(textRes));
        }

        public Builder negativeButton(CharSequence text) {
            return setNegativeButton(text);
        }

        public Builder negativeButton(int textRes) {
            return setNegativeButton(textRes);
        }

        public Builder positiveText(CharSequence text) {
            return setPositiveButton(text);
        }

        public Builder negativeText(CharSequence text) {
            return setNegativeButton(text);
        }

        /** The buttons' text colours (color ints); unset, the default colours. */
        public Builder positiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder negativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        /** Whether the back key (and a touch outside) may cancel it; default true. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder listener(Listener listener) {
            return setListener(listener);
        }

        /** The names the essay exercise screens give the same settings. */
        public Builder setContextView(DialogManager dialogManager) {
            return setDialogManager(dialogManager);
        }

        public Builder setOkText(CharSequence text) {
            return setPositiveButton(text);
        }

        public Builder setPositiveText(CharSequence text) {
            return setPositiveButton(text);
        }

        public Builder setNotText(CharSequence text) {
            return setNegativeButton(text);
        }

        public Builder setNegativeText(CharSequence text) {
            return setNegativeButton(text);
        }

        public Builder setIsCancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setCallback(Listener listener) {
            return setListener(listener);
        }

        public Builder setAlertDialogCallback(Listener listener) {
            return setListener(listener);
        }

        public AlertDialog create() {
            return new AlertDialog(this);
        }

        public AlertDialog build() {
            return create();
        }
    }

    /** Builds an alert in one call: title, message, the two buttons' words, cancelable, listener. */
    public static class Factory {
        public static AlertDialog create(Context context, DialogManager dialogManager, CharSequence title,
                                         CharSequence message, CharSequence positiveText, CharSequence negativeText,
                                         boolean cancelable, Listener listener) {
            return new Builder(context).dialogManager(dialogManager).title(title).message(message)
                    .positiveText(positiveText).negativeText(negativeText).cancelable(cancelable)
                    .listener(listener).create();
        }
    }

    /** Shows an alert in one call: message, title, the two buttons' words, cancelable, listener. */
    public static class Helper {
        public static AlertDialog show(Context context, DialogManager dialogManager, CharSequence message,
                                       CharSequence title, CharSequence positiveText, CharSequence negativeText,
                                       boolean cancelable, Listener listener) {
            AlertDialog dialog = Factory.create(context, dialogManager, title, message, positiveText, negativeText,
                    cancelable, listener);
            dialog.show();
            return dialog;
        }
    }

    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence positiveText;
    private final CharSequence negativeText;
    private final boolean cancelable;
    private final Listener listener;
    private final Integer positiveTextColor;
    private final Integer negativeTextColor;

    private AlertDialog(Builder builder) {
        super(builder.context, builder.dialogManager, null);
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.cancelable = builder.cancelable;
        this.positiveTextColor = builder.positiveTextColor;
        this.negativeTextColor = builder.negativeTextColor;
        this.listener = builder.listener == null ? new Listener() { } : builder.listener;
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

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 18, R.color.basescreens_dialog_text);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            content.addView(titleView);
        }
        TextView messageView = text(context, message, 15, R.color.basescreens_dialog_text);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        content.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(negativeText)) {
            TextView negative = button(context, negativeText, R.color.basescreens_dialog_text, v -> {
                dismiss();
                listener.onNegativeClick();
            });
            if (negativeTextColor != null) {
                negative.setTextColor(negativeTextColor);
            }
            buttons.addView(negative);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            TextView positive = button(context, positiveText, R.color.basescreens_title_right_text, v -> {
                dismiss();
                listener.onPositiveClick();
            });
            if (positiveTextColor != null) {
                positive.setTextColor(positiveTextColor);
            }
            buttons.addView(positive);
        }
        if (buttons.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundResource(R.color.basescreens_divider);
            content.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48)));
        }
        setContentView(content);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setOnCancelListener(d -> listener.onCancel());
        setOnDismissListener(d -> listener.onDismiss());
    }

    private static TextView text(Context context, CharSequence text, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(context.getResources().getColor(colorRes));
        return view;
    }

    private static TextView button(Context context, CharSequence text, int colorRes, View.OnClickListener onClick) {
        TextView view = text(context, text, 16, colorRes);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view.setOnClickListener(onClick);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
