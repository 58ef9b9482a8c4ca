package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Solutions of questions browsed outside an exercise (a keypoint's, the notes', ...): loaded by id
 * once the ids are set; there are no user answers. The load state turns 1 when loaded, 2 on failure.
 */
public class SolutionDataSourceImpl extends SolutionViewModel implements SolutionDataSource {
    private String tiCourse;
    private final List<Long> questionIds = new ArrayList<>();
    private final Map<Long, Solution> solutions = new HashMap<>();
    private final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public void setTiCourse(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public void setQuestionIds(List<Long> ids) {
        keepQuestionIds(ids);
        load();
    }

    protected void keepQuestionIds(List<Long> ids) {
        questionIds.clear();
        questionIds.addAll(ids);
    }

    /** The solutions of the questions: those the course serves by id. */
    protected Observable<List<Solution>> loadSolutions(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        return QuestionApi.get().listSolutions(tiCourse, joined.toString()).map(rsp -> rsp.getData());
    }

    protected void load() {
        loadSolutions(new ArrayList<>(questionIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (Solution solution : list) {
                        solutions.put((long) solution.getId(), solution);
                    }
                    loadState.setValue(1);
                }, e -> loadState.setValue(2));
    }

    @Override
    public Solution getSolution(long questionId) {
        return solutions.get(questionId);
    }

    @Override
    public UserAnswer getUserAnswer(long questionId) {
        return null;
    }

    @Override
    public int getStatus(long questionId) {
        return Answer.STATUS_NO_ANSWER;
    }

    @Override
    public Exercise getData() {
        return null;
    }

    @Override
    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    @Override
    public List<Long> getQuestionIds() {
        return questionIds;
    }
}
