package unnamed;

import android.app.Activity;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import io.reactivex.Observable;

/**
 * Hands an exercise the essay screen can't show to the general exercise screen: an exercise
 * without a sheet has no essay solution to load ({@link #shouldFallback}), so it gets a marker
 * solution; the screen sees the marker ({@link #needsRedirect}), opens the exercise on the general
 * screen ({@link #redirect}) and, when that one closes, closes with its result
 * ({@link #handleActivityResult}).
 */
public class ActivityResultHelper implements SolutionFallback {

    public static final int REQUEST_REDIRECT = 1901;

    private final PaperSolution noSolution = new PaperSolution();

    @Override
    public boolean shouldFallback(Exercise exercise) {
        return exercise.getSheet() == null;
    }

    @Override
    public Observable<PaperSolution> fallbackSolution() {
        return Observable.just(noSolution);
    }

    public boolean needsRedirect(PaperSolution solution) {
        return solution == noSolution;
    }

    /** Opens the exercise on the general exercise screen of the screen's course (shenlun unless the intent names one). */
    public void redirect(Activity activity, long exerciseId) {
        String tiCourse = activity.getIntent().getStringExtra("tiCourse");
        String path = String.format("/%s/exercise/%s", tiCourse == null ? "shenlun" : tiCourse, exerciseId);
        Router.getInstance().open(activity, new RouteRequest.Builder().path(path).requestCode(REQUEST_REDIRECT).build());
    }

    /** Whether the result was the redirected screen's: the screen then closes with its result code. */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode != REQUEST_REDIRECT) {
            return false;
        }
        activity.setResult(resultCode);
        activity.finish();
        return true;
    }
}
