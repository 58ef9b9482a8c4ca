package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Likes a post (or takes the like back) and takes a post out of the favourites for one list (its
 * page tag), telling how each went through {@link #getLiveData(boolean)}.
 */
public class LikeManager {
    private final String pageTag;
    private MutableLiveData<LikeResult> liveData = new MutableLiveData<>();

    public LikeManager(String pageTag) {
        this.pageTag = pageTag;
    }

    /** Where the results go; create starts a new one, so the old one's observers hear no more. */
    public MutableLiveData<LikeResult> getLiveData(boolean create) {
        if (create) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    public void toggleLike(Post post) {
        send(post, "/android/moment/post/like", "postId", String.valueOf(post.getId()),
                "like", String.valueOf(!post.getLiked()), "pageId", pageTag);
    }

    public void removeFavorite(Post post) {
        send(post, "/android/moment/post/favorite", "postId", String.valueOf(post.getId()),
                "favorite", "false", "pageId", pageTag);
    }

    private void send(Post post, String path, String... nameValues) {
        MutableLiveData<LikeResult> data = liveData;
        data.setValue(new LikeResult(0, post));
        Observable.fromCallable(() -> {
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
                .subscribe(ok -> data.setValue(new LikeResult(ok ? 1 : 2, post)), e -> data.setValue(new LikeResult(2, post)));
    }
}
