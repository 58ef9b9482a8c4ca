package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.question.common.extra_service.QuestionCard;

/**
 * Shows the extra-service card of the question on screen at the foot of the solution screen: its
 * title, or nothing without a card.
 */
public class QuestionCardController {
    private final Activity activity;
    private final View root;
    private final String tiCourse;
    private final long exerciseId;
    private final int source;
    private TextView slot;

    public QuestionCardController(Activity activity, View root, String tiCourse, long exerciseId, int source) {
        this.activity = activity;
        this.root = root;
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.source = source;
    }

    public void render(long questionId, QuestionCard card) {
        if (slot == null && card == null) {
            return;
        }
        if (slot == null && root instanceof FrameLayout) {
            slot = new TextView(activity);
            ((FrameLayout) root).addView(slot, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (slot != null) {
            slot.setVisibility(card == null ? View.GONE : View.VISIBLE);
            slot.setText(card == null ? null : card.title);
        }
    }
}
