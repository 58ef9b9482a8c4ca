package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.post.PostApis;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A user's posts on the user's home page, page by page (PostApis.getUserPosts), and what the page
 * does to one of them: like (or take the like back), delete, favour (or take it back) and report.
 * Each action's result carries the post, its code the state (0 running, 1 done, 2 failed).
 */
public class PostsViewModel extends PagingViewModel<Post, Long> {
    private final int userId;
    private final MutableLiveData<ActionResult> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<ActionResult> likeResult = new MutableLiveData<>();
    private final MutableLiveData<ActionResult> favorResult = new MutableLiveData<>();

    public PostsViewModel(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    protected Long getInitialKey() {
        return 0L;
    }

    @Override
    protected void loadData(Long start, int pageSize, PageCallback<Post> callback) {
        PostApis.getApi().getUserPosts(userId, start, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> callback.onLoaded(rsp.getData()), callback::onFailed);
    }

    /** Loads the list again from the top. */
    public void reload() {
        refresh();
    }

    /** Where the post stands among the loaded ones; -1 when it isn't loaded. */
    public int indexOf(Post post) {
        return getData().indexOf(post);
    }

    public MutableLiveData<ActionResult> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<ActionResult> getLikeResult() {
        return likeResult;
    }

    public MutableLiveData<ActionResult> getFavorResult() {
        return favorResult;
    }

    public void like(Post post) {
        send(likeResult, post, "/android/moment/post/like", "postId", String.valueOf(post.getId()),
                "like", String.valueOf(!post.getLiked()));
    }

    public void delete(Post post) {
        send(deleteResult, post, "/android/moment/post/delete", "postId", String.valueOf(post.getId()));
    }

    public void favor(Post post) {
        send(favorResult, post, "/android/moment/post/favorite", "postId", String.valueOf(post.getId()),
                "favorite", String.valueOf(!post.getFavored()));
    }

    /** Reports the post for the reason given; the outcome is not shown. */
    public void report(Post post, int reason) {
        send(new MutableLiveData<>(), post, "/android/moment/report", "targetId", String.valueOf(post.getId()),
                "targetType", "3", "reason", String.valueOf(reason));
    }

    /** POSTs the form (name, value, ...) and reports the state, with the post, into data. */
    private static void send(MutableLiveData<ActionResult> data, Post post, String path, String... nameValues) {
        data.setValue(new ActionResult(ActionResult.RUNNING, post, ActionResult.RUNNING, null));
        Observable.fromCallable((Callable<Boolean>) () -> {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                form.add(nameValues[i], nameValues[i + 1]);
            }
            Request request = new Request.Builder().url(ApiUrls.build(path)).post(form.build()).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                BaseRsp<?> rsp = JsonMapper.getGson().fromJson(text, BaseRsp.class);
                return response.isSuccessful() && rsp != null && rsp.isSuccess();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> data.setValue(new ActionResult(ok ? ActionResult.SUCCESS : ActionResult.FAILED, post,
                                ok ? ActionResult.SUCCESS : ActionResult.FAILED, null)),
                        e -> data.setValue(new ActionResult(ActionResult.FAILED, post, ActionResult.FAILED, e.getMessage())));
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
            return (T) new PostsViewModel(userId);
        }
    }
}
