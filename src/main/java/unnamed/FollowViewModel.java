package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.moment.homepage.follow.data.FollowItem;
import com.vallenix.android.moment.post.PostApis;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The users a user follows, page by page (PostApis.getUserRelations, type "follow"): each page
 * starts below the score of the last row loaded.
 */
public class FollowViewModel extends PagingViewModel<FollowItem, Long> implements PageLoader {
    private final int userId;

    public FollowViewModel(int userId) {
        this.userId = userId;
    }

    /** Whose relations these are: "follow" (whom the user follows) or "fans" (who follows the user). */
    protected String type() {
        return "follow";
    }

    @Override
    protected Long getInitialKey() {
        return 0L;
    }

    @Override
    protected Long getNextKey(Long key, List<FollowItem> page) {
        return page == null || page.isEmpty() ? key : page.get(page.size() - 1).getScore();
    }

    @Override
    protected void loadData(Long score, int pageSize, PageCallback<FollowItem> callback) {
        PostApis.getApi().getUserRelations(userId, type(), score, pageSize)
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
            return (T) new FollowViewModel(userId);
        }
    }
}
