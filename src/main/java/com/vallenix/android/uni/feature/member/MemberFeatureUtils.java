/*
 * Opens the member weekly report for a course. Members go straight to the report page. Everyone
 * else gets an alert dialog whose button leads to the member payment page. The course id passes
 * from openWeeklyReport into the dialog through its argument Bundle under the key "tiCourse", and
 * the dialog reads it back when the button is tapped.
 */
package com.vallenix.android.uni.feature.member;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

import java.util.Locale;

import unnamed.MemberManager;
import unnamed.RouteRequest;
import unnamed.Router;

public class MemberFeatureUtils {

    /**
     * 打开会员周报。用户如果是目标会员，则直接打开；如果不是，则先弹 Dialog
     */
    public static boolean openWeeklyReport(FbActivity activity, String tiCourse) {
        // For a member course the result is whatever the router returns; for example, tiCourse
        // "abc" builds the path "/abc/member/weekly-reports".
        if (MemberManager.getInstance().isMemberCourse(tiCourse)) {
            return Router.getInstance().navigate(activity, String.format(Locale.CHINESE,
                    "/%s/member/weekly-reports", tiCourse));
        }

        // A destroyed activity can't host the dialog, so the dialog is skipped, yet true is still
        // returned, the same as on the dialog path.
        if (activity.isActivityDestroyed()) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tiCourse", tiCourse);
        activity.getDialogManager().show(MemberFeatureDialog.class, bundle);
        return true;
    }

    /**
     * Alert shown to non-members; the title, message and button label come from the getters, so
     * overriding the protected ones changes the wording.
     */
    public static class MemberFeatureDialog extends FbAlertDialogFragment {

        @Override
        public String getTitle() {
            return "会员周报";
        }

        protected String getMessage() {
            return "会员周报是会员专属权益\n开通会员，享受会员专属权益";
        }

        protected String getButtonText() {
            return "了解会员";
        }

        @Override
        public CharSequence getSubtitleText() {
            return getSubtitle();
        }

        @Override
        public CharSequence getMessageText() {
            return getMessage();
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return getButtonText();
        }

        @Override
        public void onPositiveButtonClick() {
            // Falls back to "xingce" when the argument is absent; the fb_source sent along is the
            // same for every course.
            String tiCourse = getArguments().getString("tiCourse", "xingce");
            Router.getInstance().navigate(this, new RouteRequest.RouteRequestBuilder()
                    .path("/member/pay")
                    .param("tiCourse", tiCourse)
                    .param("fb_source", "member_report_xingce").build());
            // dismissAllowingStateLoss lets the dismissal proceed even if the fragment's state has
            // already been saved.
            dismissAllowingStateLoss();
        }

        /**
         * A null subtitle is handed on unchanged through getSubtitleText.
         */
        protected String getSubtitle() {
            return null;
        }
    }
}
