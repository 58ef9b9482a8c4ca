package unnamed;

import com.vallenix.android.module.ti.model.QuestionPage;
import com.vallenix.android.module.ti.model.QuestionRsp;
import com.vallenix.android.module.ti.net.ApiSearch;

import io.reactivex.Observable;

/** Questions found by text: the search service's matches of the words, highlighted in UBB. */
public class TextSearchViewModel extends SearchViewModel {
    @Override
    protected Observable<QuestionRsp<QuestionPage>> request(String course, String keyword, int offset, int length) {
        return ApiSearch.create().searchQuestion(course, keyword, offset, length, "ubb");
    }
}
