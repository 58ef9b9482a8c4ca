package unnamed;

import android.content.Context;

import com.vallenix.android.app.ui.dialog.DialogManager;

/** A membership prompt in the app's dialog style; the subclass sets its content in onCreate. */
public class MemberDialog extends BaseDialog {

    public MemberDialog(Context context, DialogManager dialogManager, Listener listener) {
        super(context, dialogManager, listener);
    }
}
