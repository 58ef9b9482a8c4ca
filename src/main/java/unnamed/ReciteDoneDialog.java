package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;

/** The dialog shown when a group of key points is all remembered: a title, a message, two buttons. */
public class ReciteDoneDialog {
    private final FragmentActivity activity;
    private final DialogManager dialogManager;
    private CharSequence title;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public ReciteDoneDialog(FragmentActivity activity, DialogManager dialogManager) {
        this.activity = activity;
        this.dialogManager = dialogManager;
    }

    public ReciteDoneDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ReciteDoneDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** A null text leaves the left button out. */
    public ReciteDoneDialog setLeftButton(CharSequence text, View.OnClickListener listener) {
        this.leftText = text;
        this.leftListener = listener;
        return this;
    }

    public ReciteDoneDialog setRightButton(CharSequence text, View.OnClickListener listener) {
        this.rightText = text;
        this.rightListener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (leftText != null) {
            builder.setNegativeButton(leftText, null);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, null);
        }
        AlertDialog dialog = builder.show();
        hook(dialog, DialogInterface.BUTTON_NEGATIVE, leftListener);
        hook(dialog, DialogInterface.BUTTON_POSITIVE, rightListener);
        return dialog;
    }

    private static void hook(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }
}
