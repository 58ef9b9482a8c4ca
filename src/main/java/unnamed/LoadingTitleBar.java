package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain title bar (back arrow and title) laid over a screen's content while the screen has no
 * bar of its own yet, e.g. while its data loads; {@link #hide()} takes it away.
 */
public class LoadingTitleBar {
    private View bar;
    private TextView titleView;

    /** Shows the bar over {@code activity}'s content with {@code title}; back finishes the activity. */
    public void setup(Activity activity, String title) {
        if (bar == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            TextView back = new TextView(activity);
            back.setText("\u2190");
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            back.setTextColor(Color.BLACK);
            back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            back.setOnClickListener(v -> activity.onBackPressed());
            titleView = new TextView(activity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            layout.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            bar = layout;
        }
        titleView.setText(title);
        bar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }
}
