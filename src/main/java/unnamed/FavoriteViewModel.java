package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Which of the screen's questions (of one course) the user keeps as favourites, as the server holds them. */
public class FavoriteViewModel extends ViewModel {
    private String tiCourse;
    private final MutableLiveData<Set<Long>> favorites = new MutableLiveData<>(new HashSet<>());
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setTiCourse(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    /** Reads which of the questions are the user's favourites. */
    public void setQuestionIds(List<Long> questionIds) {
        if (questionIds.isEmpty()) {
            return;
        }
        StringBuilder joined = new StringBuilder();
        for (Long id : questionIds) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        disposables.add(QuestionApi.get().listFavorites(tiCourse, joined.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> favorites.setValue(new HashSet<>(ids)), e -> ToastUtils.show("收藏加载失败")));
    }

    public LiveData<Set<Long>> getFavorites() {
        return favorites;
    }

    public boolean isFavorite(long questionId) {
        return favorites.getValue().contains(questionId);
    }

    /** Adds the question to the favourites on the server, or takes it out; the favourites change once it is done. */
    public void toggle(long questionId) {
        boolean add = !isFavorite(questionId);
        Observable<BaseRsp<Object>> call = add ? QuestionApi.get().addFavorite(tiCourse, questionId)
                : QuestionApi.get().removeFavorite(tiCourse, questionId);
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (!rsp.isSuccess()) {
                        return;
                    }
                    Set<Long> now = new HashSet<>(favorites.getValue());
                    if (add) {
                        now.add(questionId);
                    } else {
                        now.remove(questionId);
                    }
                    favorites.setValue(now);
                }, e -> { }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
