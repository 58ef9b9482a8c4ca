package unnamed;

import com.vallenix.android.business.common.model.User;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Fetches the signed-in user from the server (blocking) and brings the session's user up to date
 * with what the server has for it (the nickname).
 */
public class SyncUserApi {
    interface Service {
        @GET("/android/users/info")
        Observable<User> info();
    }

    private final int userId;

    public SyncUserApi(int userId) {
        this.userId = userId;
    }

    /** {@code ignored} is the old callers' extra. */
    public User syncCall(Object ignored) {
        User remote = RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class).info().blockingFirst();
        User local = UserSession.getInstance().getUser();
        if (remote != null && local != null && remote.getId() == userId && local.getId() == userId
                && remote.getNickname() != null) {
            local.setNickname(remote.getNickname());
            UserSession.getInstance().setUser(local);
        }
        return remote;
    }
}
