package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.question.data.Exercise;

/** The exercise of an exam screen as it is loaded (null when loading failed). */
public class ExerciseHolder extends MutableLiveData<Exercise> {
}
