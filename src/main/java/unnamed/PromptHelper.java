package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.FbApplication;

/** The prompt after the user's first saved note: where the notes are found. Shown once on this device. */
public class PromptHelper {
    private static final PromptHelper INSTANCE = new PromptHelper();
    private static final String KEY_SHOWN = "note_saved_prompt_shown";

    public static PromptHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("prompts", Context.MODE_PRIVATE);
    }

    public boolean shouldShow() {
        return !prefs().getBoolean(KEY_SHOWN, false);
    }

    /** Shows the prompt; {@code callback} hears when it closes. */
    public static void show(Activity activity, BaseDialog.Callback callback) {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setMessage("笔记已保存，可在“我的笔记”中查看和修改")
                .setPositiveButton("知道了")
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onDismiss() {
                        callback.onDismiss();
                    }
                })
                .build()
                .show();
    }
}
