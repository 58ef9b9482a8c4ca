package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallenix.android.business.question.data.UserAnswer;

import java.util.List;

/** User answers as the server takes them: a JSON array, each answer written as its own type. */
public final class AnswerSerializer {

    private AnswerSerializer() {
    }

    public static String toJson(List<UserAnswer> answers) {
        Gson gson = JsonMapper.getGson();
        JsonArray array = new JsonArray();
        for (UserAnswer userAnswer : answers) {
            JsonObject item = new JsonObject();
            item.addProperty("questionId", userAnswer.getQuestionId());
            item.addProperty("questionIndex", userAnswer.getQuestionIndex());
            item.addProperty("time", userAnswer.getTime());
            if (userAnswer.getAnswer() != null) {
                item.add("answer", gson.toJsonTree(userAnswer.getAnswer(), userAnswer.getAnswer().getClass()));
            }
            array.add(item);
        }
        return array.toString();
    }
}
