package unnamed;

import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;

import java.util.ArrayList;
import java.util.List;

/** The questions of a solution as the essay pages show them: in order, without empty entries. */
public final class QuestionUtils {

    private QuestionUtils() {
    }

    public static List<ShenlunQuestion> convert(List<ShenlunQuestion> questions) {
        List<ShenlunQuestion> out = new ArrayList<>();
        if (questions != null) {
            for (ShenlunQuestion q : questions) {
                if (q != null) {
                    out.add(q);
                }
            }
        }
        return out;
    }
}
