package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.uni.feature.xianxia.activity.RegisterInfoActivity;

/** Opens the registration info (shuttle bus, seat, staff phone) of an in-person lecture. */
public final class RegisterInfoNavigator {

    private RegisterInfoNavigator() {
    }

    public static void openRegisterInfo(Context context, String kePrefix, long lectureId) {
        context.startActivity(new Intent(context, RegisterInfoActivity.class)
                .putExtra("kePrefix", kePrefix)
                .putExtra("lectureId", lectureId));
    }
}
