package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.essay.prime_manual.search.EssaySearchApi;

/**
 * The state that the essay review search screen shares with its result tabs: the lecture and
 * question type it was opened for and the keyword last submitted.
 */
public class SearchQuestionViewModel extends ViewModel {

    private final MutableLiveData<String> keyword = new MutableLiveData<>();
    private long lectureId;
    private int questionType = -1;

    public MutableLiveData<String> getKeyword() {
        return keyword;
    }

    public MutableLiveData<String> getKeywordLiveData() {
        return keyword;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public EssaySearchApi getApi() {
        return EssaySearchApi.create();
    }

    public SearchQuestionViewModel getState() {
        return this;
    }
}
