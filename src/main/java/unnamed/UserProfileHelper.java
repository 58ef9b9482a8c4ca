package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.business.common.model.PicUrls;
import com.vallenix.android.home.HomeContentApi;

/**
 * The signed-in user's profile details the user model lacks (the avatar): asked of the server
 * once and kept for the session (per user).
 */
public final class UserProfileHelper {

    private static final UserProfileHelper INSTANCE = new UserProfileHelper();

    private int cachedUserId;
    private String cachedAvatarUrl;

    private UserProfileHelper() {
    }

    public static UserProfileHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The user's avatar url ("" without one); {@code refresh} asks the server again even when the
     * url is known. Blocks on the request: call it off the main thread.
     */
    public String getAvatarUrl(boolean refresh) {
        int userId = UserSession.getInstance().getUserId();
        synchronized (this) {
            if (!refresh && cachedAvatarUrl != null && cachedUserId == userId) {
                return cachedAvatarUrl;
            }
        }
        JsonObject info = HomeContentApi.create().getUserInfo().blockingFirst();
        JsonElement avatar = info.get("avatarUrl");
        String url = avatar == null || avatar.isJsonNull() ? "" : avatar.getAsString();
        synchronized (this) {
            cachedUserId = userId;
            cachedAvatarUrl = url;
        }
        return url;
    }

    /** The user's avatar as {@link PicUrls} (status 0: shown as it is). Blocks like {@link #getAvatarUrl}. */
    public PicUrls getPicUrls(boolean refresh) {
        return new PicUrls(0, getAvatarUrl(refresh));
    }
}
