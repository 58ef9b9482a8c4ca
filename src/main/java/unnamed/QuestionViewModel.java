package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.answer.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The questions of one course that a screen shows, by id, shared by the screen and its question
 * pages: {@link #setQuestionIds} loads those not held yet, {@link #refreshQuestion} loads one again.
 * The answers given on the pages are kept here too, by question id.
 */
public class QuestionViewModel extends ViewModel {

    protected String tiCourse;
    private final Map<Long, MutableLiveData<Question>> questions = new HashMap<>();
    private final Map<Long, Answer> answers = new HashMap<>();
    private final MutableLiveData<Long> answerChanges = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setTiCourse(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public String getTiCourse() {
        return tiCourse;
    }

    public void setQuestionIds(List<Long> questionIds) {
        List<Long> missing = new ArrayList<>();
        for (Long id : questionIds) {
            if (question(id).getValue() == null) {
                missing.add(id);
            }
        }
        load(missing);
    }

    public void refreshQuestion(long questionId) {
        List<Long> one = new ArrayList<>();
        one.add(questionId);
        load(one);
    }

    /** Kept across a configuration change: the questions held stay. */
    public void onRetain() {
    }

    public LiveData<Question> getQuestion(long questionId) {
        return question(questionId);
    }

    public Answer getAnswer(long questionId) {
        return answers.get(questionId);
    }

    public void saveAnswer(long questionId, Answer answer) {
        answers.put(questionId, answer);
        notifyAnswerChanged(questionId);
    }

    /** The id of the question whose answer was saved last. */
    public LiveData<Long> getAnswerChanges() {
        return answerChanges;
    }

    protected void notifyAnswerChanged(long questionId) {
        answerChanges.setValue(questionId);
    }

    private MutableLiveData<Question> question(long id) {
        MutableLiveData<Question> data = questions.get(id);
        if (data == null) {
            data = new MutableLiveData<>();
            questions.put(id, data);
        }
        return data;
    }

    private void load(List<Long> ids) {
        if (ids.isEmpty()) {
            return;
        }
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        disposables.add(QuestionApi.get().listQuestions(tiCourse, joined.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        for (Question q : rsp.getData()) {
                            question(q.getId()).setValue(q);
                        }
                    }
                }, e -> ToastUtils.show("加载失败")));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
