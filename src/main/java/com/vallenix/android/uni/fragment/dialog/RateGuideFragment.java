/*
 * Decides when to prompt the user to rate or share the app and shows a non-cancelable dialog with
 * rate, share and later buttons. shouldShowRateGuide reads counters kept in PrefStore under keys
 * with a version suffix, so counts start over for each app version; onVideoCounted and
 * onQuestionSubmitted feed those counters. Rate records a rate count and tries
 * RateDialogFragment.openMarketForChannel before falling back to that dialog; share resets the
 * activity counters and opens ShareFragment with a ShareInfo; later counts a cancel and resets the
 * activity counters, which raises the next thresholds.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;

import unnamed.AppContext;
import unnamed.DevLogger;
import unnamed.PrefStore;
import unnamed.ShareUrls;
import unnamed.UserSession;

public class RateGuideFragment extends FbDialogFragment implements View.OnClickListener {

    @ViewId(R.id.title)
    TextView titleView;

    @ViewId(2131299659)
    View rateView;

    @ViewId(2131300138)
    View shareView;

    @ViewId(2131296765)
    View cancelView;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getHostActivity(), 2131755281);
        dialog.setContentView(LayoutInflater.from(getHostActivity()).inflate(2131493165, null));
        // Both the dialog and the fragment are made non-cancelable, so back and outside taps do
        // nothing and only the three buttons close it.
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onShow(Dialog dialog) {
        super.onShow(dialog);
        // The title string is formatted with the app name.
        titleView.setText(getString(2131690631, getString(com.vallenix.android.servant.R.string.app_name)));
        rateView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Returns false once any rate tap is recorded or after two later taps. Otherwise the
     * thresholds scale with cancels: either counter reaching 5 * (cancels + 1), or both reaching 3
     * * (cancels + 1). Example: with one cancel, 10 videos alone qualify, as do 6 videos with 6
     * questions, but 9 videos with 2 questions do not.
     */
    public static boolean shouldShowRateGuide() {
        if (getRateCount() > 0) {
            return false;
        }

        int guideCancelCount = getGuideCancelCount();
        if (guideCancelCount >= 2) {
            return false;
        }

        int preGuideCount = guideCancelCount + 1;
        int videoCountThreshold = 5 * preGuideCount;
        int qsuccThreshold = 5 * preGuideCount;

        if (getVideoPlayCount() >= videoCountThreshold) {
            return true;
        }
        if (getQuestionSuccCount() >= qsuccThreshold) {
            return true;
        }

        videoCountThreshold = 3 * preGuideCount;
        qsuccThreshold = 3 * preGuideCount;

        if (getVideoPlayCount() >= videoCountThreshold && getQuestionSuccCount() >= qsuccThreshold) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The guide is dismissed first, before branching, so it closes whichever button was
        // tapped.
        dismissAllowingStateLoss();
        switch (v.getId()) {
            case 2131299659:
                DevLogger.getInstance().log(getActivity(), "fb_android_evaluation");
                // The rate count is recorded before any store is launched, so shouldShowRateGuide
                // stops returning true even if no store opens.
                PrefStore.getInstance().increment(appendVersionSuffix("rate.count"));
                if (!RateDialogFragment.openMarketForChannel(getActivity())) {
                    getHostActivity().getDialogManager().showDialog(RateDialogFragment.class);
                }
                break;
            case 2131300138:
                DevLogger.getInstance().log(getActivity(), "fb_android_share");
                // Resetting the activity counters means fresh activity is needed before the guide
                // can qualify again; the cancel count is left as it is.
                removeShareCount();
                resetQuestionSuccCount();
                resetVideoPlayCount();
                ShareInfo info = new ShareInfo();
                // The user's nickname is placed in both the description and the share text, which
                // also ends with the app link.
                String userName = UserSession.getInstance().getUser().getNickname();
                info.setTitle(AppContext.getInstance().getString(com.vallenix.android.servant.R.string.app_name));
                info.setDescription(AppContext.getInstance()
                        .getString(2131690707, userName));
                info.setText(AppContext.getInstance().getString(2131690707, userName) +
                        ShareUrls.getAppUrl());
                info.setJumpUrl(ShareUrls.getAppUrl());
                Bundle args = new Bundle();
                args.putSerializable(ShareInfo.class.getName(), info);
                getHostActivity().getDialogManager().showFragment(ShareFragment.class, args);
                break;
            case 2131296765:
                DevLogger.getInstance().log(getActivity(), "fb_android_next_time");
                // Each later tap raises the thresholds in shouldShowRateGuide; the second one
                // stops the guide for this version.
                PrefStore.getInstance().increment(appendVersionSuffix("guide.rate.cancel.count"));
                resetQuestionSuccCount();
                resetVideoPlayCount();
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /** One more video played toward the rate guide's thresholds. */
    public static void onVideoCounted() {
        PrefStore.getInstance().increment(appendVersionSuffix("video.play.count"));
    }

    /** One more question answered toward the rate guide's thresholds. */
    public static void onQuestionSubmitted() {
        PrefStore.getInstance().increment(appendVersionSuffix("question.succ.count"));
    }

    public static void resetVideoPlayCount() {
        // Writes zero, unlike removeVideoPlayCount, which deletes the key.
        PrefStore.getInstance().putInt(appendVersionSuffix("video.play.count"), 0);
    }

    public static void resetQuestionSuccCount() {
        // Writes zero, unlike removeQuestionSuccCount, which deletes the key.
        PrefStore.getInstance().putInt(appendVersionSuffix("question.succ.count"), 0);
    }

    public static void removeVideoPlayCount() {
        PrefStore.getInstance().remove(appendVersionSuffix("video.play.count"));
    }

    public static void removeQuestionSuccCount() {
        PrefStore.getInstance().remove(appendVersionSuffix("question.succ.count"));
    }

    public static void removeRateCount() {
        PrefStore.getInstance().remove(appendVersionSuffix("rate.count"));
    }

    public static void removeShareCount() {
        PrefStore.getInstance().remove(appendVersionSuffix("share.count"));
    }

    public static void removeGuideCancelCount() {
        PrefStore.getInstance().remove(appendVersionSuffix("guide.rate.cancel.count"));
    }

    public static int getVideoPlayCount() {
        return PrefStore.getInstance().getInt(appendVersionSuffix("video.play.count"));
    }

    public static int getQuestionSuccCount() {
        return PrefStore.getInstance().getInt(appendVersionSuffix("question.succ.count"));
    }

    public static int getRateCount() {
        return PrefStore.getInstance().getInt(appendVersionSuffix("rate.count"));
    }

    public static int getGuideCancelCount() {
        return PrefStore.getInstance().getInt(appendVersionSuffix("guide.rate.cancel.count"));
    }

    // Counters are kept per app version.
    private static String appendVersionSuffix(String key) {
        // Every getter, setter and remover above routes its key through here, so all of them
        // address the same entries.
        return key + "_6.14.4";
    }
}
