package unnamed;

import com.tencent.imsdk.TIMUserProfile;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** The signed-in user's IM profile: its identifier is the account's user id. */
public class UserProfileRepository {
    private static final UserProfileRepository INSTANCE = new UserProfileRepository();

    public static UserProfileRepository getInstance() {
        return INSTANCE;
    }

    public void subscribe(Observer<TIMUserProfile> observer) {
        Observable.fromCallable(() -> {
            UserSession session = UserSession.getInstance();
            TIMUserProfile profile = new TIMUserProfile();
            profile.setIdentifier(session.isLoggedIn() ? String.valueOf(session.getUserId()) : "");
            return profile;
        }).subscribe(observer);
    }
}
