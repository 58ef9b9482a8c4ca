package unnamed;

import android.widget.ImageView;

import com.vallenix.android.moment.data.UserInfo;

/** Shows a community user's portrait in an avatar view; a user without one leaves it empty. */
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
}
