/*
 * Supplies an ExerciseQuestion on each get() by taking one value from each of its two providers
 * and passing them to the constructor through newInstance; create is a static equivalent of the
 * constructor.
 */
package unnamed;

import com.vallenix.android.business.question.data.Exercise;

public final class ExerciseQuestionFactory implements gld<ExerciseQuestion> {
  public final gtd<Exercise> exerciseProvider;

  public final gtd<ExerciseCacheHolder> cacheHolderProvider;

  public ExerciseQuestionFactory(gtd<Exercise> exerciseProvider,
      gtd<ExerciseCacheHolder> cacheHolderProvider) {
    this.exerciseProvider = exerciseProvider;
    this.cacheHolderProvider = cacheHolderProvider;
  }

  @Override
  public ExerciseQuestion get() {
    // Both providers are queried on every call, the exercise first and then the cache holder.
    return newInstance(exerciseProvider.get(), cacheHolderProvider.get());
  }

  public static ExerciseQuestionFactory create(gtd<Exercise> exerciseProvider,
      gtd<ExerciseCacheHolder> cacheHolderProvider) {
    return new ExerciseQuestionFactory(exerciseProvider, cacheHolderProvider);
  }

  /**
   * Proxies {@link ExerciseQuestion#ExerciseQuestion(Exercise, ExerciseCacheHolder)}.
   */
  public static ExerciseQuestion newInstance(Exercise exercise, ExerciseCacheHolder cacheHolder) {
    return new ExerciseQuestion(exercise, cacheHolder);
  }
}
