/*
 * Defines three dialog fragments used around buying a lecture: a custom pay-success dialog, an
 * alert offering to fill in information after payment, and an alert refusing an offline purchase.
 * The first two read a "lecture" parcelable and a "KE_PREFIX" string from the fragment arguments,
 * so whoever shows them must supply both. Their buttons then navigate, either to the lecture
 * through LectureNavigator or to a browser route built with LectureUrls.
 */
package com.vallenix.android.ke.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.R;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.LectureNavigator;
import unnamed.LectureUrls;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;

public class Dialogs {
    public static class PaySuccDialog extends FbDialogFragment {

        private Lecture lecture;

        /**
         * Inflates the pay_succ layout into a themed Dialog. If the arguments hold no lecture, the
         * dialog is returned as is: no event is logged and no button gets a listener.
         */
        @Override
        public Dialog createDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getDialogContext(), com.vallenix.android.common.R.style.Fb_Dialog);
            View pay_succ = LayoutInflater.from(getDialogContext()).inflate(R.layout.pay_succ, null);
            dialog.setContentView(pay_succ);
            // The fragment's cancelable flag is applied to the Dialog and then set on the fragment
            // again, so the two agree.
            dialog.setCancelable(isCancelable());
            setCancelable(isCancelable());
            if(this.getArguments() != null){
                lecture = getArguments().getParcelable("lecture");
            }
            if(lecture == null){
                return dialog;
            }
            Map<String, Object> labelMap = new HashMap<>();
            labelMap.put("lecture_id", lecture.getId());
            // The "lecture.paid" event is attached to the inflated view and carries the lecture id
            // under "lecture_id".
            EventLogger.getInstance().logEvent(pay_succ, "lecture.paid", labelMap);
            TextView gotoTip = pay_succ.findViewById(R.id.pay_succ_goto_tip);
            TextView gotoLecture = pay_succ.findViewById(R.id.pay_succ_goto);
            gotoLecture.setText(getString(R.string.pay_succ_to_lecture_btn));
            // The logistics tip is shown only when the lecture has an address; otherwise it is
            // GONE and takes no space.
            if (lecture.isHasAddress()){
                gotoTip.setVisibility(View.VISIBLE);
                gotoTip.setText(getString(R.string.pay_succ_to_logistics));
            } else {
                gotoTip.setVisibility(View.GONE);
            }
            // Reaching this line means getArguments() was non-null, because lecture could only
            // have come from it.
            String urlBase = getArguments().getString("KE_PREFIX");
            gotoLecture.setOnClickListener(v -> onGotoLectureClick(urlBase, v));
            pay_succ.findViewById(R.id.pay_succ_close).setOnClickListener(v -> this.onCloseClick(v));
            return dialog;
        }

        private void onGotoLectureClick(String urlBase, View v){
            // Dismisses before navigating, so the dialog does not stay open over the lecture
            // screen.
            dismiss();
            LectureNavigator.toLecture(getActivity(), urlBase, lecture);
            // Reports the click to the Sensors analytics SDK; onCloseClick does the same after
            // closing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void onCloseClick(View v){
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public static class PaySuccAndFillInfoDialog extends FbAlertDialogFragment {
        /**
         * The title shows the confirm text and the subtitle shows the fill-info text, so
         * overriding either text getter changes both the button and the heading it feeds.
         */
        @Override
        public CharSequence getTitleText() {
            return getConfirmButtonText();
        }

        @Override
        public CharSequence getSubtitleText() {
            return getFillInfoButtonText();
        }

        @Override
        public String getMessageText() {
            return getString(R.string.pay_succ_to_fill_info_tip);
        }

        protected String getFillInfoButtonText(){
            return getString(R.string.pay_succ_to_fill_info);
        }

        protected String getConfirmButtonText(){
            return getString(R.string.pay_succ_to_lecture_btn);
        }

        /**
         * After the base confirm handling, opens the "/browser" route with a url built from the
         * KE_PREFIX argument, the lecture id and the constant 2. The lecture argument is used
         * without a null check.
         */
        @Override
        public void onConfirm(){
            super.onConfirm();
            Lecture lecture = getArguments().getParcelable("lecture");
            String urlBase = getArguments().getString("KE_PREFIX");
            Router.getInstance().open(getActivity(), new RouteRequest.Builder().uriPath("/browser").addParam("url", LectureUrls.buildUrl(urlBase, lecture.getId(), 2)).build());
        }
    }

    /**
     * The title comes from getSubMessageText, which is empty here, so a subclass supplies a title
     * by overriding that method.
     */
    public static class DisablePayOfflineDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitleText() {
            return getSubMessageText();
        }

        @Override
        public String getMessageText() {
            // The message is a fixed two-line string, split by "\n", not a string resource.
            return "本课程仅开放\n示例笔试系统班用户购买";
        }

        protected String getSubMessageText(){
            return "";
        }
    }
}
