package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.vallenix.android.app.ui.dialog.DialogManager;

/** The question asked before an upload goes over a network that is not wifi. */
public final class RetryDialogFactory {
    private RetryDialogFactory() {
    }

    public static Dialog create(Context context, DialogManager dialogManager, NetworkRetryListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage("当前为非WiFi网络，继续上传将消耗流量")
                .setNegativeButton("取消", null)
                .setPositiveButton("继续上传", (dialog, which) -> listener.onRetry())
                .create();
    }
}
