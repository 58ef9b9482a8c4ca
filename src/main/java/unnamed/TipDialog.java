package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;

import java.util.concurrent.TimeUnit;

/** An alert dialog that closes itself after a delay when one is given. */
public class TipDialog {
    private final AlertDialog dialog;
    private final long dismissDelayMillis;

    TipDialog(AlertDialog dialog, long dismissDelayMillis) {
        this.dialog = dialog;
        this.dismissDelayMillis = dismissDelayMillis;
    }

    public void show() {
        dialog.show();
        if (dismissDelayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, dismissDelayMillis);
        }
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private long dismissDelayMillis;

        public Builder(Context context, DialogManager dialogManager) {
            builder = new AlertDialog.Builder(context).setDialogManager(dialogManager);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setDismissDelay(long delay, TimeUnit unit) {
            dismissDelayMillis = unit.toMillis(delay);
            return this;
        }

        public TipDialog create() {
            return new TipDialog(builder.create(), dismissDelayMillis);
        }
    }
}
