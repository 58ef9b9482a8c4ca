package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

/**
 * The replay player's guide, shown once: where the chat, the video switch and the orientation and
 * full-screen switches are. Dismissing it runs the callback.
 */
public class GuideDialog extends Dialog {
    private static final String PREFS = "video_guide";
    private static final String KEY_SHOWN = "replay.guide.shown";

    public GuideDialog(Activity activity, View chatView, View videoSwitchView, View orientationSwitchView,
                       View fullScreenSwitchView, Runnable onDismiss) {
        super(activity);
        StringBuilder text = new StringBuilder();
        text.append("聊天区：查看课堂消息");
        if (videoSwitchView != null) {
            text.append("\n关闭视频：节省流量");
        }
        if (orientationSwitchView != null) {
            text.append("\n竖屏：切换到竖屏观看");
        }
        if (fullScreenSwitchView != null) {
            text.append("\n全屏：切换到全屏观看");
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        int padding = DisplayUtils.dp2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        setOnDismissListener(dialog -> {
            prefs().edit().putBoolean(KEY_SHOWN, true).apply();
            onDismiss.run();
        });
    }

    /** A guide of steps over the screen ({@link #show(List)}). */
    public GuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /** Shows the steps one after the other; a tap goes on, after the last the guide closes. */
    public void show(java.util.List<GuideStep> steps) {
        android.widget.FrameLayout layer = new android.widget.FrameLayout(getContext());
        setContentView(layer);
        showStep(layer, steps, 0);
        show();
    }

    private void showStep(android.widget.FrameLayout layer, java.util.List<GuideStep> steps, int index) {
        if (index >= steps.size()) {
            dismiss();
            return;
        }
        layer.removeAllViews();
        com.vallenix.android.ui.guide.GuideMaskView mask = new com.vallenix.android.ui.guide.GuideMaskView(getContext());
        mask.setBgColor(0x99000000);
        mask.setPath(steps.get(index).getMask());
        layer.addView(mask);
        for (View view : steps.get(index).getViews()) {
            layer.addView(view);
        }
        layer.setOnClickListener(v -> showStep(layer, steps, index + 1));
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the guide has not been seen yet. */
    public static boolean shouldShow() {
        return !prefs().getBoolean(KEY_SHOWN, false);
    }
}
