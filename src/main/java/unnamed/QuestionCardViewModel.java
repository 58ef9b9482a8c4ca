package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.question.common.extra_service.QuestionCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The extra-service cards of a solution screen's questions, by question id: a card is loaded once
 * and kept. {@code from} is where the screen was opened from, {@code serviceTypes} the services it
 * shows. Nothing here offers extra services, so a loaded question has no card (null).
 */
public class QuestionCardViewModel extends ViewModel {
    private String tiCourse;
    private int from;
    private List<Integer> serviceTypes;
    private SolutionViewModel solutions;
    private final Map<Long, QuestionCard> cards = new HashMap<>();
    private final Map<Long, MutableLiveData<QuestionCard>> liveCards = new HashMap<>();

    public void init(String tiCourse, int from, List<Integer> serviceTypes, SolutionViewModel solutions) {
        this.tiCourse = tiCourse;
        this.from = from;
        this.serviceTypes = serviceTypes;
        this.solutions = solutions;
    }

    /** For an essay exercise's analysis: the exercise, its sheet and the questions' analyses. */
    public void init(long exerciseId, com.vallenix.android.business.question.data.Sheet sheet, int from,
                     List<Integer> serviceTypes,
                     com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis[] analyses) {
        this.from = from;
        this.serviceTypes = serviceTypes;
    }

    public boolean hasCard(long questionId) {
        return cards.containsKey(questionId);
    }

    public LiveData<QuestionCard> getCardData(long questionId) {
        return getCardLiveData(questionId);
    }

    public QuestionCard getCard(long questionId) {
        return cards.get(questionId);
    }

    public LiveData<QuestionCard> getCardLiveData(long questionId) {
        MutableLiveData<QuestionCard> data = liveCards.get(questionId);
        if (data == null) {
            data = new MutableLiveData<>();
            liveCards.put(questionId, data);
        }
        return data;
    }

    public void loadCard(long questionId) {
        ((MutableLiveData<QuestionCard>) getCardLiveData(questionId)).setValue(cards.get(questionId));
    }
}
