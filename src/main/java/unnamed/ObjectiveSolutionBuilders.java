package unnamed;

import androidx.annotation.Nullable;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

/**
 * Declares a chained builder for a route handler that shows an objective exercise's solutions.
 * Each setter returns the builder so calls can be chained, and build() yields the
 * ExerciseRouteHandler. The outer interface itself extends ExerciseRouteHandler.
 */
public interface ObjectiveSolutionBuilders extends ExerciseRouteHandler {
	
	public interface Builder {

		Builder setSolutionSource(SolutionListHolder solutionOptions);
		Builder setSolutionId(String solutionId);
		Builder setSolutionListener(ActivityRef listener);
		Builder setExercise(Exercise exercise);
		Builder setSolutionOptions(SolutionOptions options);
		Builder setSolutionParams(SolutionParams solutionParams);
		Builder setAnswerInfo(VtResultAdapter answerInfo);
		Builder setSolutionResource(SolutionResource solutionResource);
		/**
		 * Accepts null for the page areas.
		 */
		Builder setPageAreas(@Nullable List<PageAreaInfo> pageAreas);
		ExerciseRouteHandler build();
	}
}
