package unnamed;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The answers the server keeps of the user's exercise of a mock exam. */
public class SyncAnswersApi extends ExerciseRequest<List<UserAnswer>> {
    private final int jamId;

    public SyncAnswersApi(int jamId, boolean submitted, SubmitCallback callback) {
        super(callback);
        this.jamId = jamId;
    }

    @Override
    protected Observable<BaseRsp<List<UserAnswer>>> request(QuestionApi api) {
        ExerciseDataManager data = ExerciseDataManager.getInstance();
        return api.getExerciseRsp(data.courseOf(jamId), data.exerciseOf(jamId).getId()).map(rsp -> {
            BaseRsp<List<UserAnswer>> answers = new BaseRsp<>();
            answers.setCode(rsp.getCode());
            answers.setMsg(rsp.getMsg());
            answers.setData(rsp.getData() == null ? null : new ArrayList<>(rsp.getData().getUserAnswers().values()));
            return answers;
        });
    }
}
