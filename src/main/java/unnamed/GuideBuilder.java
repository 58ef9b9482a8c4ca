package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.List;

/**
 * The new-user guides shown over a screen, step by step. The app sets at start-up how the dialog
 * of a step is made ({@link DialogCreator}); without one no guide dialog is shown.
 */
public class GuideBuilder {

    /** Makes the dialog of the index-th step over the activity; null when there is none for it. */
    public abstract static class DialogCreator {
        public abstract Dialog create(Activity activity, int index);
    }

    private static DialogCreator dialogCreator;

    public static synchronized void setDialogCreator(DialogCreator creator) {
        dialogCreator = creator;
    }

    /** The dialog of a step, or null. */
    public static Dialog createDialog(Activity activity, int index) {
        DialogCreator creator;
        synchronized (GuideBuilder.class) {
            creator = dialogCreator;
        }
        return creator == null ? null : creator.create(activity, index);
    }

    /** Told of a tap on a guide's step (its dialog, the steps, the step's index). */
    public interface GuideListener {
        void onItemClick(Dialog dialog, List<GuideLayer> layers, int position);
    }

    private Activity activity;
    private GuideListener listener;

    public GuideBuilder() {
    }

    /** A guide over the activity's screen, its steps given to {@link #show}. */
    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the steps one after the other over the screen, each on a dimmed full-screen dialog; a
     * tap goes to the listener and moves to the next step, the last one closes the guide.
     */
    public void show(List<GuideLayer> layers) {
        if (activity == null || layers == null || layers.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x99000000);
        int[] position = {0};
        showLayer(root, layers.get(0));
        root.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(dialog, layers, position[0]);
            }
            position[0]++;
            if (position[0] < layers.size()) {
                showLayer(root, layers.get(position[0]));
            } else {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    /**
     * Shows, once per screen (kept in the "guide" preferences under the activity's class name), one
     * step that frames the target view where it stands. A target not laid out yet (the screen's
     * first onResume) is framed once its layout gives it a place and a size.
     */
    public void showOver(View target) {
        if (activity == null || target == null || target.getVisibility() != View.VISIBLE || isShownOver()) {
            return;
        }
        if (ViewCompat.isLaidOut(target) && !target.isLayoutRequested()) {
            frame(target);
            return;
        }
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!ViewCompat.isLaidOut(target)) {
                    return;
                }
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (target.isShown() && !activity.isFinishing() && !isShownOver()) {
                    frame(target);
                }
            }
        });
    }

    private boolean isShownOver() {
        return activity.getSharedPreferences("guide", Activity.MODE_PRIVATE).getBoolean(activity.getClass().getName(), false);
    }

    private void frame(View target) {
        activity.getSharedPreferences("guide", Activity.MODE_PRIVATE).edit().putBoolean(activity.getClass().getName(), true).apply();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        View frame = new View(activity);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, Color.WHITE);
        frame.setBackground(border);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        params.leftMargin = location[0];
        params.topMargin = location[1];
        frame.setLayoutParams(params);
        GuideLayer layer = new GuideLayer();
        layer.addView(frame);
        show(Collections.singletonList(layer));
    }

    private static void showLayer(FrameLayout root, GuideLayer layer) {
        root.removeAllViews();
        for (View view : layer.getViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        }
    }
}
