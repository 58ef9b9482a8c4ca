package unnamed;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/** Signs the app's user in to the IM before a chat opens; a user already signed in goes on at once. */
public class ImLoginHelper {
    private static final ImLoginHelper INSTANCE = new ImLoginHelper();

    public static ImLoginHelper getInstance() {
        return INSTANCE;
    }

    public void login(TIMCallBack callBack) {
        String user = String.valueOf(UserSession.getInstance().getUserId());
        if (user.equals(TIMManager.getInstance().getLoginUser())) {
            callBack.onSuccess();
            return;
        }
        TIMManager.getInstance().login(user, "", callBack);
    }
}
