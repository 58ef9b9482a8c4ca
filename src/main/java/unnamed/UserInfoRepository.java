package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The signed-in user's details as streams that answer on the main thread. */
public final class UserInfoRepository {

    private UserInfoRepository() {
    }

    /** The user's avatar url ("" without one), asked of the server once a session. */
    public static Observable<String> getAvatarUrl() {
        return Observable.fromCallable(() -> UserProfileHelper.getInstance().getAvatarUrl(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
