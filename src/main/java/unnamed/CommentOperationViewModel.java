package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Following a comment's sender and deleting a comment on an article's page, each reported in its
 * own LiveData (loading, then success or failed); {@code getXxxLiveData(true)} starts a fresh one.
 */
public class CommentOperationViewModel {
    private final String pageId;
    private final Map<String, MutableLiveData<LoadState>> states = new HashMap<>();

    public CommentOperationViewModel(String pageId) {
        this.pageId = pageId;
    }

    private MutableLiveData<LoadState> state(String name, boolean create) {
        MutableLiveData<LoadState> data = states.get(name);
        if (create || data == null) {
            data = new MutableLiveData<>();
            states.put(name, data);
        }
        return data;
    }

    public MutableLiveData<LoadState> getFollowLiveData(boolean create) {
        return state("follow", create);
    }

    public MutableLiveData<LoadState> getDeleteLiveData(boolean create) {
        return state("delete", create);
    }

    public void follow(long userId) {
        post(getFollowLiveData(false), "/android/moment/user/follow",
                "targetId", String.valueOf(userId), "follow", "true", "pageId", pageId);
    }

    public void deleteComment(long commentId, String pageId, long reqId) {
        post(getDeleteLiveData(false), "/android/moment/comment/delete",
                "commentId", String.valueOf(commentId), "pageId", pageId, "reqId", String.valueOf(reqId));
    }

    private static void post(MutableLiveData<LoadState> data, String path, String... nameValues) {
        data.setValue(LoadState.LOADING);
        Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                form.add(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
            }
            Request request = new Request.Builder().url(ApiUrls.build(path)).post(form.build()).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                com.vallenix.android.retrofit.data.BaseRsp<?> rsp = JsonMapper.getGson().fromJson(text,
                        com.vallenix.android.retrofit.data.BaseRsp.class);
                return response.isSuccessful() && rsp != null && rsp.isSuccess();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> data.setValue(ok ? LoadState.SUCCESS : LoadState.FAILED),
                        e -> data.setValue(LoadState.FAILED));
    }
}
