/*
 * Shows the in-app rating guide and sends users to an app store. showRateGuide adds
 * RateGuideFragment over the activity's content view only when RateAppStatus allows it.
 * rateInStore opens a store listing for this app's package.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.module.rateapp.view.RateGuideFragment;

public class RateAppHelper {

    /**
     * 展示好评
     */
    public static void showRateGuide(FbActivity activity) {
        if (RateAppStatus.shouldShowGuide()) {
            showRateGuideFragment(activity);
        }
    }

    /**
     * 推荐到应用商店好评
     */
    public static void rateInStore(FbActivity activity) {
        if (!ArrayUtils2.isEmpty(MarketUtils.getMarkets())) {
            EventLogger.getInstance().track(activity, "fb_android_evaluation");
            RateAppStatus.markRated();
            // The event is logged and the app is marked as rated before the store opens. If no
            // store can be opened, RateAppDialog is shown instead; with no markets at all, only a
            // toast appears.
            if (!MarketUtils.openMarket(activity, FbAppConfig.getInstance().getPackageName())) {
                new RateAppDialog(activity, activity.getDialogManager(), null).show();
            }
        } else {
            ToastUtils.showShort("没有找到应用市场\n能请您手动帮忙评分么～");
        }
    }


    public static void showRateGuideFragment(FbActivity activity) {
        RateGuideFragment fragment = new RateGuideFragment();
        FragmentHelper.addFragment(activity.getSupportFragmentManager(),
                fragment,
                android.R.id.content,
                R.anim.view_in_alpha,
                false);
    }

}
