package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.essay.feature.camp.CampUtils;

import java.lang.reflect.Type;
import java.util.List;

/** The type of a camp exercise's solution as the server sends it: a list of questions with their materials. */
public class CampExerciseType {

    public CampExerciseType(Object screen) {
    }

    public Type getType() {
        return TypeToken.getParameterized(List.class, CampUtils.Solution.class).getType();
    }
}
