package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The essay exercise screen's parameters, read from its intent (the route's path and query values):
 * an exercise to load ({@code exerciseId}, or the one a recreated screen saved), else a new
 * exercise made of a paper ({@code paperId}), a sheet ({@code sheetId}), a keypoint's questions
 * ({@code keypointId}) or one question ({@code questionId}), of the sheet type asked for. The paper
 * lists and menus send these inside a {@code createForm} (the form's {@code type} is the sheet type);
 * a value given at the top level wins. The search results send {@code searchQuestionId} / {@code searchPaperId}.
 */
public class ExerciseLaunchParams extends LaunchParams {

    public final String tiCourse;
    public final long exerciseId;
    public final long paperId;
    public final long sheetId;
    public final long keypointId;
    public final long questionId;
    public final int sheetType;

    public ExerciseLaunchParams(Intent intent, long savedExerciseId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        CreateExerciseApi.CreateExerciseForm form = CreateExerciseApi.CreateExerciseForm.fromJson(extras.getString("createForm"));
        if (form != null) {
            for (NameValuePair pair : form.listParams()) {
                String key = "type".equals(pair.getName()) ? "sheetType" : pair.getName();
                if (extras.get(key) == null) {
                    extras.putString(key, pair.getValue());
                }
            }
        }
        String course = extras.get("tiCourse") == null ? null : String.valueOf(extras.get("tiCourse"));
        this.tiCourse = course == null || course.isEmpty() ? "shenlun" : course;
        this.exerciseId = savedExerciseId > 0 ? savedExerciseId : number(extras, "exerciseId");
        this.paperId = Math.max(number(extras, "paperId"), number(extras, "searchPaperId"));
        this.sheetId = number(extras, "sheetId");
        this.keypointId = number(extras, "keypointId");
        this.questionId = Math.max(number(extras, "questionId"), number(extras, "searchQuestionId"));
        this.sheetType = (int) number(extras, "sheetType");
    }

    /** A value of the route: a number, or the text of one (query values arrive as text); 0 when absent. */
    private static long number(Bundle extras, String key) {
        Object value = extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean isValid() {
        return exerciseId > 0 || paperId > 0 || sheetId > 0 || keypointId > 0 || questionId > 0;
    }

    /** The exercise named, or a new one made of what the screen was opened with. */
    @Override
    public Observable<Exercise> fetch() {
        ExerciseApi api = ExerciseApiFactory.create(tiCourse);
        if (exerciseId > 0) {
            return api.getExercise(exerciseId);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("type", String.valueOf(sheetType));
        if (paperId > 0) {
            fields.put("paperId", String.valueOf(paperId));
        }
        if (sheetId > 0) {
            fields.put("sheetId", String.valueOf(sheetId));
        }
        if (keypointId > 0) {
            fields.put("keypointId", String.valueOf(keypointId));
        }
        if (questionId > 0) {
            fields.put("questionIds", String.valueOf(questionId));
        }
        return api.createExercise(fields);
    }
}
