package unnamed;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The time a seek would go to, shown in the middle of the video while the user drags. */
public class ProgressController implements LiveBarView {
    private final TextView label;

    public ProgressController(ViewGroup container, View anchor) {
        label = new TextView(container.getContext());
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0x99000000);
        label.setVisibility(View.GONE);
        container.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows position of total (seconds), with an arrow for the direction of the seek. */
    public void show(long position, long total, boolean isForward) {
        label.setText((isForward ? "\u25b6\u25b6 " : "\u25c0\u25c0 ") + TimeText.of(position) + " / " + TimeText.of(total));
        label.setVisibility(View.VISIBLE);
    }

    public void hide() {
        label.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return label.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, orientation == Configuration.ORIENTATION_LANDSCAPE ? 20 : 14);
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static final class TimeText {
        private TimeText() {
        }

        public static String of(long seconds) {
            long h = seconds / 3600;
            long m = seconds % 3600 / 60;
            long s = seconds % 60;
            return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                    : String.format(java.util.Locale.US, "%02d:%02d", m, s);
        }
    }
}
