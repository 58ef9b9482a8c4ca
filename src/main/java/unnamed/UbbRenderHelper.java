package unnamed;

import com.vallenix.android.module.recite.keypoints.data.ReciteMode;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;
import com.vallenix.android.ubb.UbbView;

import java.util.List;

/**
 * Shows a key point's text on a recite page in the page's mode: memorize and noted show it whole;
 * with its keywords hidden, each answer is blanked out ("____") so the user recites it.
 */
public final class UbbRenderHelper {

    private UbbRenderHelper() {
    }

    public static void render(UbbView ubbView, ReciteMode mode, ReciteKeyPoint keyPoint) {
        ubbView.setTag(keyPoint);
        ubbView.setUbb(keyPoint == null ? "" : keyPoint.getContent());
    }

    /** Shows or blanks out the keywords of the key point the view shows. */
    public static void setKeywordsVisible(UbbView ubbView, Boolean visible) {
        if (!(ubbView.getTag() instanceof ReciteKeyPoint)) {
            return;
        }
        ReciteKeyPoint keyPoint = (ReciteKeyPoint) ubbView.getTag();
        String content = keyPoint.getContent() == null ? "" : keyPoint.getContent();
        if (!Boolean.TRUE.equals(visible) && keyPoint.getAnswers() != null) {
            for (List<String> group : keyPoint.getAnswers()) {
                for (String answer : group) {
                    if (answer != null && !answer.isEmpty()) {
                        content = content.replace(answer, "____");
                    }
                }
            }
        }
        ubbView.setUbb(content);
    }
}
