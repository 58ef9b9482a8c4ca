package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.servant.R;

/**
 * The app's plain dialog: built with the screen's {@link DialogManager} (which it joins while
 * shown, so the screen's end dismisses it) and an optional {@link Listener} that hears when it is
 * dismissed. Subclasses build their content in {@link #onCreate(Bundle)}.
 */
public class BaseDialog extends Dialog {

    /** What a dialog's owner hears; every method does nothing unless overridden. */
    public interface Listener {
        default void onDismiss() {
        }

        default void onCancel() {
        }
    }

    public interface DialogListener extends Listener {
    }

    public interface DialogCallback extends Listener {
    }

    public interface Callback extends Listener {
    }

    protected final DialogManager dialogManager;
    /** The listener given at construction (may be null); subclasses cast it to their own type. */
    protected final Listener listener;
    /** The same listener, under the name some subclasses use. */
    protected final Listener dialogListener;
    private boolean notifiedDismiss;

    /** A dialog in the app's dialog style. */
    public BaseDialog(Context context, DialogManager dialogManager, Listener listener) {
        this(context, dialogManager, listener, R.style.Fb_Dialog);
    }

    public BaseDialog(Context context, DialogManager dialogManager, Listener listener, int themeResId) {
        super(context, themeResId);
        this.dialogManager = dialogManager;
        this.listener = listener;
        this.dialogListener = listener;
        if (listener != null) {
            super.setOnCancelListener(dialog -> listener.onCancel());
        }
    }

    /** A subclass's {@code @ViewBinding} field is inflated here and its root becomes the content. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = ViewBinder.inflate(this, BaseDialog.class, LayoutInflater.from(getContext()), null, false);
        if (content != null) {
            setContentView(content);
        }
    }

    @Override
    public void show() {
        notifiedDismiss = false;
        super.show();
        if (dialogManager != null) {
            dialogManager.register(this);
        }
    }

    /** Dismisses the dialog (cancelling ends here too), leaves the manager and tells the listener once. */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (dialogManager != null) {
            dialogManager.unregister(this);
        }
        if (wasShowing && !notifiedDismiss) {
            notifiedDismiss = true;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /** Lets {@code dialog} fill the screen over a transparent window (its layout draws the mask). */
    public static void initWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
