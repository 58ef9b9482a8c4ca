package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.moment.data.UserInfo;

/** The badge next to an author's name: shown for the community's core members. */
public final class VipHelper {
    private VipHelper() {
    }

    public static void showVipIcon(ImageView icon, int userRole) {
        icon.setVisibility(userRole == UserInfo.USER_ROLE_CORE ? View.VISIBLE : View.GONE);
    }
}
