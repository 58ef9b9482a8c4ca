/*
 * Checks whether the user may open the weekly report for a course and routes accordingly. A
 * progress indicator covers the permission request; on success the user goes to the course's
 * weekly report page, or, when denied and the activity still exists, sees MemberFeatureDialog. The
 * course is passed to the dialog in its arguments, and its negative button reads it back to open
 * the membership payment page with that course.
 */
package com.vallenix.android.module.home.tiku;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.Locale;

import unnamed.MemberManager;
import unnamed.RouteRequest;
import unnamed.Router;

public class MemberFeatureUtils {
    public static void openWeeklyReport(final FbActivity activity, final String simpleTiCourse) {
        // The progress shown here is cleared in both onSuccess and onFailed, so any new outcome
        // added to the observer must dismiss it too.
        activity.getDialogManager().showProgress(activity, "");
        MemberManager.getInstance().checkWeeklyReportPermission(simpleTiCourse)
                .subscribe(new ApiObserverNew<Boolean>(activity) {

                    @Override
                    public void onSuccess(Boolean isMember) {
                        activity.getDialogManager().dismissProgress();
                        if (isMember) {
                            // The course is placed in the path, e.g. "xingce" yields
                            // "/xingce/member/weekly-reports".
                            Router.getInstance().open(activity,
                                    String.format(Locale.CHINESE, "/%s/member/weekly-reports", simpleTiCourse));
                        } else if (!activity.isActivityDestroyed()) {
                            Bundle bundle = new Bundle();
                            // This key must match the one read in onNegativeButtonClick.
                            bundle.putString("tiCourse", simpleTiCourse);
                            activity.getDialogManager().showDialog(MemberFeatureDialog.class, bundle);
                        }
                    }


                    @Override
                    public void onFailed(Throwable e) {
                        // Keeps ApiObserverNew's own failure handling before clearing the
                        // progress.
                        super.onFailed(e);
                        activity.getDialogManager().dismissProgress();
                    }
                });
    }

    /**
     * Has no title, since getDefaultTitle returns null. The protected text hooks feed the
     * overridden getters, so a subclass can change the title, message or button label by
     * overriding only the hooks.
     */
    public static class MemberFeatureDialog extends FbAlertDialogFragment {
        public String getDialogName() {
            return "会员周报";
        }

        protected String getMessageText() {
            return "会员周报是会员专属权益\n开通会员，享受会员专属权益";
        }

        protected String getNegativeLabel() {
            return "了解会员";
        }

        protected String getDefaultTitle() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return getDefaultTitle();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return getNegativeLabel();
        }

        @Override
        public void onNegativeButtonClick() {
            // Falls back to "xingce" when the dialog was created without a course argument.
            String simpleTiCourse = getArguments().getString("tiCourse", "xingce");
            Router.getInstance().open(MemberFeatureDialog.this,
                    new RouteRequest.Builder()
                            .path("/member/pay")
                            .param("tiCourse", simpleTiCourse)
                            .param("fb_source", "member_report_xingce")
                            .build());
            // Dismissing with state loss allowed avoids an IllegalStateException if the host's
            // state was saved while navigation started.
            dismissAllowingStateLoss();
        }
    }
}
