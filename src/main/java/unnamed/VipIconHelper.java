package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.business.vip.data.MemberInfo;

/**
 * The VIP icon beside a user's name: shown with the member's icon when the membership says so, a
 * tap opens the membership's page; hidden otherwise.
 */
public final class VipIconHelper {

    private VipIconHelper() {
    }

    public static void showVipIcon(ImageView icon, MemberInfo member, long eventId) {
        if (member == null || !member.isShowVip()) {
            icon.setVisibility(View.GONE);
            icon.setOnClickListener(null);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        ImageLoader.load(icon, member.getVipIconUrl());
        icon.setOnClickListener(v -> {
            EventLogger.logClick(eventId);
            if (!StringUtils.isEmpty(member.getJumpUrl())) {
                Router.getInstance().open(v.getContext(), member.getJumpUrl());
            }
        });
    }

    public static void show(ImageView icon, MemberInfo member, long eventId) {
        showVipIcon(icon, member, eventId);
    }
}
