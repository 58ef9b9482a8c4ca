package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * Guide tips laid over a screen the first time: each kind of tip is shown once, at the top of the
 * given container, and a tap on it closes it. Kind 3 tells that selected solution text can be
 * noted.
 */
public final class GuideTipHelper {
    private GuideTipHelper() {
    }

    public static void show(ViewGroup container, int tipType) {
        if (container == null || tipType != 3) {
            return;
        }
        SharedPreferences prefs = container.getContext().getSharedPreferences("guide_tips", Context.MODE_PRIVATE);
        if (prefs.getBoolean("shown_" + tipType, false)) {
            return;
        }
        prefs.edit().putBoolean("shown_" + tipType, true).apply();
        final TextView tip = new TextView(container.getContext());
        tip.setText(R.string.guide_tip_solution_note);
        tip.setOnClickListener(v -> container.removeView(tip));
        container.addView(tip, 0);
    }
}
