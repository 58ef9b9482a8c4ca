package unnamed;

import android.graphics.Bitmap;

/** The signed-in user's avatar as a picture of a given height (read on the caller's thread). */
public class AvatarManager {

    private static final AvatarManager INSTANCE = new AvatarManager();

    public static AvatarManager getInstance() {
        return INSTANCE;
    }

    public Bitmap getAvatar(int size) throws Exception {
        String url = UserProfileHelper.getInstance().getAvatarUrl(false);
        return StringUtils.isEmpty(url) ? null : ImageLoader.getInstance().loadBitmap(url, size);
    }
}
