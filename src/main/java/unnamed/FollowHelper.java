package unnamed;

import java.util.function.Function;
import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.data.UserRelation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Follows or unfollows a user on the community server; on success the relation takes the new
 * state and the callback hears that it succeeded (true). A guest goes to login instead.
 */
public class FollowHelper {

    public void toggleFollow(Fragment fragment, UserRelation relation, Function<Boolean, Boolean> callback) {
        if (relation == null) {
            return;
        }
        if (UserSession.getInstance().isGuest()) {
            LoginNavigator.toLogin(fragment.getActivity(), false);
            return;
        }
        boolean follow = !relation.isFollow();
        Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(ApiUrls.build("/android/moment/user/follow"))
                    .post(new FormBody.Builder().add("targetId", String.valueOf(relation.getTargetId()))
                            .add("follow", String.valueOf(follow)).build()).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new ApiException(response.code(), "follow failed");
                }
                return follow;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(now -> {
            relation.setIsFollow(now);
            if (callback != null) {
                callback.apply(true);
            }
        }, e -> ToastUtils.show(follow ? "关注失败" : "取消关注失败"));
    }
}
