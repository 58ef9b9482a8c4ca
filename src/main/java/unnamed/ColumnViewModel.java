package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.post.PostApis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The article columns a user follows, page by page (PostApis.getUserColumns). */
public class ColumnViewModel extends PagingViewModel<Column, Long> implements PageLoader {
    private final int userId;

    public ColumnViewModel(int userId) {
        this.userId = userId;
    }

    @Override
    protected Long getInitialKey() {
        return 0L;
    }

    @Override
    protected void loadData(Long start, int pageSize, PageCallback<Column> callback) {
        PostApis.getApi().getUserColumns(userId, start, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> callback.onLoaded(rsp.getData()), callback::onFailed);
    }

    /** Loads the list again from the top. */
    public void reload() {
        refresh();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final int userId;

        public Factory(int userId) {
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ColumnViewModel(userId);
        }
    }
}
