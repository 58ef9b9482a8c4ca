package unnamed;

import com.vallenix.android.business.question.data.answer.ChoiceAnswer;

import java.util.Set;
import java.util.TreeSet;

/** Compares chosen options ("0,2") with the right ones. */
public final class ChoiceAnswerUtils {
    private ChoiceAnswerUtils() {
    }

    /** 1: the right options exactly; 0: some right ones and no wrong one; -1: otherwise. */
    public static int compare(ChoiceAnswer answer, ChoiceAnswer correct) {
        Set<String> mine = options(answer);
        Set<String> right = options(correct);
        if (mine.equals(right) && !right.isEmpty()) {
            return 1;
        }
        return !mine.isEmpty() && right.containsAll(mine) ? 0 : -1;
    }

    private static Set<String> options(ChoiceAnswer answer) {
        Set<String> options = new TreeSet<>();
        if (answer != null && answer.getChoice() != null) {
            for (String option : answer.getChoice().split(",")) {
                if (!option.trim().isEmpty()) {
                    options.add(option.trim());
                }
            }
        }
        return options;
    }
}
