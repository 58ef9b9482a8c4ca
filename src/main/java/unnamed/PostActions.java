package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.moment.comment.api.AddCommentApi;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.data.Post;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the user does on one post's page, sent to the community server: like the post, comment on
 * it or reply to a comment, like or delete a comment, favourite the post, and page through its
 * comments. Each action reports into its own LiveData of {@link ActionResult}s (running, then
 * done with the server's answer, or failed); {@code xxxResult(true)} starts a fresh LiveData for
 * the next action (so observers of an earlier one hear nothing more), {@code xxxResult(false)}
 * gives the current one.
 */
public class PostActions {
    /** Where the comment api posts: the prefix, then the id of the post or comment answered. */
    public static final String COMMENT_URL_PREFIX = "/android/moment/comment/add";
    /** A comment on a post (its target is the post). */
    public static final int TARGET_POST = 3;
    /** A reply to a comment (its target is the comment). */
    public static final int TARGET_COMMENT = 2;

    private final Post post;
    private final String pageId;
    private final Map<String, MutableLiveData<ActionResult>> results = new HashMap<>();

    public PostActions(Post post, String pageId) {
        this.post = post;
        this.pageId = pageId;
    }

    private MutableLiveData<ActionResult> result(String name, boolean create) {
        MutableLiveData<ActionResult> data = results.get(name);
        if (create || data == null) {
            data = new MutableLiveData<>();
            results.put(name, data);
        }
        return data;
    }

    public MutableLiveData<ActionResult> addCommentResult(boolean create) {
        return result("addComment", create);
    }

    public MutableLiveData<ActionResult> deleteCommentResult(boolean create) {
        return result("deleteComment", create);
    }

    public MutableLiveData<ActionResult> likeCommentResult(boolean create) {
        return result("likeComment", create);
    }

    public MutableLiveData<ActionResult> likePostResult(boolean create) {
        return result("likePost", create);
    }

    public MutableLiveData<ActionResult> favoriteResult(boolean create) {
        return result("favorite", create);
    }

    /** Comments on the post (type 3, target the post id) or replies (type 2, target the comment id). */
    public void addComment(long targetId, int targetType, String content) {
        MutableLiveData<ActionResult> data = addCommentResult(false);
        data.setValue(ActionResult.running());
        AddCommentApi.CommentToPublish comment = targetType == TARGET_COMMENT
                ? new AddCommentApi.CommentWithReferToPublish(post.getId(), targetType, targetId, content)
                : new AddCommentApi.CommentToPublish(targetId, targetType, content);
        new AddCommentApi(comment, COMMENT_URL_PREFIX, targetId).setListener(new BaseMomentApi.Listener() {
            @Override
            public void onSuccess(Object result) {
                data.setValue(ActionResult.success(result));
            }

            @Override
            public void onFailed(Throwable error) {
                data.setValue(failure(error));
            }
        }).call();
    }

    /** Likes the post, or takes the like back when it is liked. */
    public void likePost(Post post) {
        send(likePostResult(false), "/android/moment/post/like",
                "postId", String.valueOf(post.getId()), "like", String.valueOf(!post.getLiked()));
    }

    /** Likes the comment, or takes the like back when it is liked. */
    public void likeComment(Comment comment) {
        send(likeCommentResult(false), "/android/moment/comment/like",
                "commentId", String.valueOf(comment.getId()), "like", String.valueOf(!comment.isLike()));
    }

    public void delete(Comment comment, String pageId, long reqId) {
        send(deleteCommentResult(false), "/android/moment/comment/delete",
                "commentId", String.valueOf(comment.getId()), "pageId", pageId, "reqId", String.valueOf(reqId));
    }

    /** Adds the post to the user's favourites, or removes it when it is there. */
    public void toggleFavorite() {
        send(favoriteResult(false), "/android/moment/post/favorite",
                "postId", String.valueOf(post.getId()), "favorite", String.valueOf(!post.getFavored()));
    }

    /** One page of the post's comments, oldest first, from offset on. */
    public Observable<List<Comment>> loadComments(long offset, int count) {
        return Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("postId", post.getId());
            params.addParam("offset", offset);
            params.addParam("num", count);
            List<Comment> comments = ApiClient.get(ApiUrls.build("/android/moment/comment/list"), params,
                    new TypeToken<List<Comment>>() { }.getType(), true);
            return comments;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public String getPageId() {
        return pageId;
    }

    /** POSTs the form (name, value, ...) and reports the outcome into data. */
    static void send(MutableLiveData<ActionResult> data, String path, String... nameValues) {
        data.setValue(ActionResult.running());
        Observable.fromCallable((Callable<Boolean>) () -> {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                form.add(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
            }
            Request request = new Request.Builder().url(ApiUrls.build(path)).post(form.build()).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                com.vallenix.android.retrofit.data.BaseRsp<?> rsp = JsonMapper.getGson().fromJson(text,
                        com.vallenix.android.retrofit.data.BaseRsp.class);
                if (!response.isSuccessful() || rsp == null || !rsp.isSuccess()) {
                    throw new ApiException(rsp == null ? response.code() : rsp.getCode(), rsp == null ? text : rsp.getMsg());
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> data.setValue(ActionResult.success(ok)), e -> data.setValue(failure(e)));
    }

    private static ActionResult failure(Throwable e) {
        return e instanceof ApiException
                ? ActionResult.failed(((ApiException) e).getStatusCode(), e.getMessage())
                : ActionResult.failed(0, String.valueOf(e.getMessage()));
    }
}
