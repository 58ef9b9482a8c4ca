package unnamed;

import android.widget.ImageView;

import com.vallenix.android.moment.data.UserInfo;

/** Shows a user's portrait in an avatar view: a community user's (none leaves it empty), or one by url as a circle. */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static void load(UserInfo user, ImageView view) {
        if (user == null || StringUtils.isEmpty(user.getPortraitUrl())) {
            view.setImageDrawable(null);
            return;
        }
        ImageLoader.load(view, user.getPortraitUrl());
    }

    public static void load(ImageView view, String url) {
        ImageLoader.with(view).apply(new ImageOptions().circleCrop()).load(url).into(view);
    }
}
