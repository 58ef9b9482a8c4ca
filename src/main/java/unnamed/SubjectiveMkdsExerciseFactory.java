/*
 * Dependency-injection factory for SubjectiveMkdsExercise. It holds Lazy suppliers for a String,
 * an Exercise and a BaseActivity; get resolves them and hands them to
 * SubjectiveMkdsExerciseModule.
 */
package unnamed;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkds.exercise.dagger.SubjectiveMkdsExerciseModule;

public final class SubjectiveMkdsExerciseFactory
implements Factory<SubjectiveMkdsExercise> {
    public final Lazy<String> stringProvider;
    public final Lazy<Exercise> exerciseProvider;
    public final Lazy<BaseActivity> activityProvider;

    public SubjectiveMkdsExerciseFactory(Lazy<String> stringProvider, Lazy<Exercise> exerciseProvider, Lazy<BaseActivity> activityProvider) {
        this.stringProvider = stringProvider;
        this.exerciseProvider = exerciseProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public SubjectiveMkdsExercise get() {
        // Each call resolves the three suppliers in argument order and passes them to the static
        // provide method below.
        return SubjectiveMkdsExerciseFactory.provideSubjectiveMkdsExercise(this.stringProvider.get(), this.exerciseProvider.get(), this.activityProvider.get());
    }

    public static SubjectiveMkdsExerciseFactory create(Lazy<String> stringProvider, Lazy<Exercise> exerciseProvider, Lazy<BaseActivity> activityProvider) {
        return new SubjectiveMkdsExerciseFactory(stringProvider, exerciseProvider, activityProvider);
    }

    public static SubjectiveMkdsExercise provideSubjectiveMkdsExercise(String str, Exercise exercise, BaseActivity activity) {
        SubjectiveMkdsExercise provided = SubjectiveMkdsExerciseModule.provideSubjectiveMkdsExercise(str, exercise, activity);
        // A null result from the module fails here, so get never returns null.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }
}
