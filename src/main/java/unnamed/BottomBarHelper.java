package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.ExerciseReport;

/**
 * The report's bottom bar: "all solutions" and "wrong-question solutions"; the second is offered only
 * when the report has a wrong (or partly right) question.
 */
public final class BottomBarHelper {

    private BottomBarHelper() {
    }

    public static void bind(ViewGroup bottomBar, ExerciseReport report, View.OnClickListener onAllSolutions,
                            View.OnClickListener onErrorSolutions) {
        bottomBar.removeAllViews();
        LinearLayout bar = new LinearLayout(bottomBar.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(button(bar, "全部解析", onAllSolutions, true));
        bar.addView(button(bar, "错题解析", onErrorSolutions, report.hasWrongQuestion()));
        bottomBar.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(ViewGroup bar, String text, View.OnClickListener listener, boolean enabled) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
        button.setOnClickListener(listener);
        int pad = (int) (12 * bar.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
