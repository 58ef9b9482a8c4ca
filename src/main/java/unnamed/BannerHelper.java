package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.home.banner.BannerData;

/** The banner line of a home card: its text, and opening where it leads. */
public final class BannerHelper {
    private BannerHelper() {
    }

    public static String getBannerTitle(BannerData banner) {
        return banner == null ? "" : banner.getBannerString();
    }

    public static boolean openBanner(Fragment fragment, BannerData banner) {
        if (banner == null || TextUtils.isEmpty(banner.getUrl())) {
            return false;
        }
        return Router.getInstance().open(fragment, banner.getUrl());
    }
}
