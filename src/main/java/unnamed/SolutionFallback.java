package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import io.reactivex.Observable;

/** Decides whether an exercise's solution comes from elsewhere than its sheet, and gives that one. */
public interface SolutionFallback {

    boolean shouldFallback(Exercise exercise);

    Observable<PaperSolution> fallbackSolution();
}
