package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.truman.engine.LiveEngine;

/** Tells the user that the teacher opened the mic to the first who takes it, while the room waits. */
public class ScrambleMicDialog extends Dialog {
    public final DialogManager dialogManager;
    public final AlertDialog.Listener listener;
    public final LiveEngine engine;

    public ScrambleMicDialog(Context context, DialogManager dialogManager, AlertDialog.Listener listener, LiveEngine engine) {
        super(context);
        this.dialogManager = dialogManager;
        this.listener = listener;
        this.engine = engine;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        TextView message = new TextView(context);
        message.setText("老师已开启抢麦，等待上麦");
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(0, 24, 0, 0);
        close.setOnClickListener(v -> dismiss());
        content.addView(message);
        content.addView(close);
        setContentView(content);
        if (listener != null) {
            setOnDismissListener(d -> listener.onDismiss());
        }
    }
}
