/*
 * Shows a lecture's offline registration arrangement and a registration QR code, and watches for
 * the scan to complete. On each resume a background task fetches the lecture's offline info and,
 * when its register status is 0, a Base64 QR image; the outcome decides which sections are shown.
 * While the status stays 0, a handler message repeats every 30 seconds to refresh the QR code and
 * ask whether the lecture is now enrolled. Enrolment, an error dialog or onPause stops this
 * polling. On enrolment the shared offline info is set to status 1, a success dialog opens and
 * RESULT_OK is set for the caller.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.business.ke.data.LectureOfflineInfo;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.xianxia.api.RegisterQrCodeApi;
import com.vallenix.android.uni.feature.xianxia.api.RegisterResultApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ApiPaths;
import unnamed.LectureNavigator;
import unnamed.LectureOfflineInfoApi;
import unnamed.RegisterInfoNavigator;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TimeFormatter;

public class LectureServiceActivity extends BaseActivity {
    /**
     * Delay between polling rounds in milliseconds: 30 * 1000 = 30000, so one QR refresh and one
     * enrolment check every 30 seconds.
     */
    private static final int pollInterval = 30 * 1000;

    /**
     * kePrefix and lectureId are sent with every request and navigation made from this screen.
     */
    @PathVariable
    private String kePrefix;
    @PathVariable
    private long lectureId;

    /**
     * Only checked for null in onCreate; its contents are not read anywhere else in this class.
     */
    @RequestParam
    private Lecture lecture;
    @RequestParam
    private int labelId;

    /**
     * Views are package-private so LectureServiceActivity_ViewBinding can assign them directly.
     */
    @BindView
    TextView registerAddressView;
    @BindView
    TextView registerTimeView;
    @BindView
    TextView registerInfoView;
    @BindView
    ProfileItem scanQrcodeCell;
    @BindView
    ProfileItem viewLectureDetailCell;
    @BindView
    ImageView qrCodeView;
    @BindView
    ViewGroup registerArrangementContainer;
    @BindView
    ViewGroup registerQrCodeContainer;

    /**
     * Background load started by each onResume; kept so onPause and onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, Boolean> loadTask;
    /**
     * Latest decoded QR image, written by the initial load and by each polling refresh, and read
     * by showQrCode when the status is 0.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Shared by the load task, the enrolment callback (which flips its status to 1) and the show
     * methods; stays null until a load gets it.
     */
    private LectureOfflineInfo lectureOfflineInfo;
    /**
     * The in-flight asynchronous requests; each new request cancels its predecessor first, and
     * onPause cancels both.
     */
    private RegisterQrCodeApi registerQrCodeApi;
    private RegisterResultApi registerResultApi;

    // Refreshes the QR code and checks the register result periodically while waiting for a scan
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only message used; re-posting after the two requests makes polling
            // repeat itself until removeMessages(1) is called.
            if (msg.what == 1) {
                requestQrCode();
                requestRegisterResult();
                scheduleRegisterPolling();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a lecture the screen stops here and no click listeners are bound.
        if (lecture == null) {
            handleInvalidParams();
            return;
        }
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume restarts the status check and the polling that onPause
        // stopped.
        loadRegisterStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling all work and removing the poll message keeps requests and 30-second refreshes
        // from running while the screen is not in front.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (registerResultApi != null) {
            registerResultApi.cancel();
        }
        if (registerQrCodeApi != null) {
            registerQrCodeApi.cancel();
        }
        cancelRegisterPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void bindListeners() {
        scanQrcodeCell.setOnClickListener(view -> onScanQrCodeClick(view));
        viewLectureDetailCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the lecture detail with the source tag lectureService and records the
                // click for analytics.
                LectureNavigator.openDetail(getActivity(), lectureId, "lectureService");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void onScanQrCodeClick(View view) {
        // Opens the in-app browser route without a title bar on the lecture URL built from
        // kePrefix and lectureId.
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path("/browser")
                .param("hasTitleBar", false)
                .param("url", ApiPaths.buildLectureUrl(kePrefix, lectureId));
        Router.getInstance().open(getActivity(), builder.build());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadRegisterStatus() {
        // The progress dialog stays up until onPostExecute dismisses it, whatever the outcome.
        dialogManager.showDialog(ProgressDialogFragment.class);
        loadTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Both requests here are blocking calls made on the background thread; the
                    // offline info must arrive before a QR image is asked for.
                    lectureOfflineInfo = new LectureOfflineInfoApi(kePrefix,
                            lectureId).request(getActivity());
                    if (lectureOfflineInfo == null) {
                        return false;
                    }
                    // Only status 0 needs a QR image; any other status counts as success without
                    // one, and showQrCode picks a fixed drawable for -1 and 1.
                    if (lectureOfflineInfo.getRegisterStatus() == 0) {
                        RegisterQrCodeApi.ApiResult result = new RegisterQrCodeApi(kePrefix,
                                lectureId).request(getActivity());
                        if (result == null || result.getImageData() == null) {
                            return false;
                        }
                        decodeQrCodeImage(result.getImageData());
                        // Bytes that BitmapFactory cannot decode leave qrCodeBitmap null, so the
                        // load is reported as failed.
                        return qrCodeBitmap == null ? false : true;
                    } else {
                        return true;
                    }
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                dialogManager.dismissDialog(ProgressDialogFragment.class);
                // False hides the QR section; showRegisterFailed still shows the arrangement when
                // the offline info was fetched before the failure.
                if (!result) {
                    showRegisterFailed();
                } else {
                    showRegisterViews();
                    // For status 0 the first enrolment check runs at once and the next round
                    // follows 30 seconds later.
                    if (lectureOfflineInfo.getRegisterStatus() == 0) {
                        scheduleRegisterPolling();
                        requestRegisterResult();
                    }
                }
            }
        };
        loadTask.execute();
    }

    private void decodeQrCodeImage(String imageData) {
        // Flag 0 is Base64.DEFAULT; BitmapFactory returns null when the bytes are not an image it
        // can decode.
        byte[] qrCode = Base64.decode(imageData, 0);
        qrCodeBitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length);
    }

    private void requestRegisterResult() {
        // Cancelling first keeps at most one enrolment check in flight, since every polling round
        // starts a new one.
        if (registerResultApi != null) {
            registerResultApi.cancel();
        }
        registerResultApi = new RegisterResultApi(kePrefix, lectureId) {
            @Override
            protected void onSuccess(ApiResult result) {
                super.onSuccess(result);
                // Enrolled: status becomes 1 so showRegisterViews shows the info link and the
                // registered drawable instead of the QR code, the success dialog gets the keys
                // RegisterSuccDialog reads, and polling stops. Not enrolled: the error dialog
                // opens, which also stops polling.
                if (result.isEnrolled()) {
                    lectureOfflineInfo.setRegisterStatus(1);
                    showRegisterViews();
                    Bundle arguments = new Bundle();
                    arguments.putLong("lecture_id", lectureId);
                    arguments.putString("keCourseSetPrefix", kePrefix);
                    dialogManager.showDialog(RegisterSuccDialog.class, arguments);
                    LectureServiceActivity.this.setResult(RESULT_OK);
                    cancelRegisterPolling();
                } else {
                    showErrorDialog();
                }
            }

            @Override
            public void onHttpError(int retryCount, String url) {
                super.onHttpError(retryCount, url);
                // A retryCount of -1 sends the check again immediately; any other value shows the
                // error dialog and ends polling.
                if (retryCount != -1) {
                    showErrorDialog();
                } else {
                    requestRegisterResult();
                }
            }

            @Override
            protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
                super.onFailed(e);
            }
        };
        registerResultApi.call(getActivity());

    }

    private void requestQrCode() {
        if (registerQrCodeApi != null) {
            registerQrCodeApi.cancel();
        }
        registerQrCodeApi = new RegisterQrCodeApi(kePrefix, lectureId) {
            @Override
            protected void onSuccess(ApiResult result) {
                super.onSuccess(result);
                // A refreshed image replaces qrCodeBitmap and is shown at once; a missing image or
                // a failed request opens the error dialog and stops polling.
                if (result != null && result.getImageData() != null) {
                    decodeQrCodeImage(result.getImageData());
                    showQrCode();
                } else {
                    showErrorDialog();
                }
            }

            @Override
            protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
                super.onFailed(e);
                showErrorDialog();
            }
        };
        registerQrCodeApi.call(getActivity());
    }

    private void showRegisterViews() {
        showArrangement();
        showQrCode();
    }

    private void showArrangement() {
        registerArrangementContainer.setVisibility(View.VISIBLE);
        // The register-info link is shown and made clickable only at status 1; otherwise it is
        // hidden.
        if (lectureOfflineInfo.getRegisterStatus() == 1) {
            registerInfoView.setVisibility(View.VISIBLE);
            registerInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterInfoNavigator.openRegisterInfo(getActivity(), kePrefix, lectureId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            registerInfoView.setVisibility(View.GONE);
        }
        // Time and place labels are prefixed to the formatted register time range and to the
        // address.
        registerTimeView.setText("时间：" + TimeFormatter.formatRange(lectureOfflineInfo.getRegisterStartTime(),
                lectureOfflineInfo.getRegisterEndTime()));
        registerAddressView.setText("地点：" + lectureOfflineInfo.getRegisterAddress());
    }

    private void showQrCode() {
        registerQrCodeContainer.setVisibility(View.VISIBLE);
        // Statuses other than -1, 0 and 1 leave the image view as it was, though its container is
        // still made visible.
        switch (lectureOfflineInfo.getRegisterStatus()) {
            case -1:
                qrCodeView.setImageResource(R.drawable.qrcode_register_unavailable);
                break;
            case 0:
                qrCodeView.setImageBitmap(qrCodeBitmap);
                break;
            case 1:
                qrCodeView.setImageResource(R.drawable.qrcode_registered);
                break;
        }
    }

    private void showRegisterFailed() {
        // Null info means the first request failed, so the arrangement section is hidden as well.
        if (lectureOfflineInfo == null) {
            registerArrangementContainer.setVisibility(View.GONE);
        } else {
            showArrangement();
        }
        registerQrCodeContainer.setVisibility(View.GONE);
    }

    private void showErrorDialog() {
        // Every error path comes through here, so any shown error also ends the 30-second polling.
        cancelRegisterPolling();
        dialogManager.showDialog(ErrorDialog.class);
    }

    /**
     * Posts a single delayed message; the handler re-posts after each round.
     */
    private void scheduleRegisterPolling() {
        pollHandler.sendMessageDelayed(pollHandler.obtainMessage(1), pollInterval);
    }

    private void cancelRegisterPolling() {
        pollHandler.removeMessages(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecture_service;
    }

    public static class RegisterSuccDialog extends FbDialogFragment {
        private long lectureId;
        private String kePrefix;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These keys must match the ones put by the enrolment callback in the activity.
            kePrefix = getArguments().getString("keCourseSetPrefix");
            lectureId = getArguments().getLong("lecture_id");
        }

        @Override
        public Dialog createDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getHostActivity(), R.style.Fb_Dialog);
            View content = LayoutInflater.from(getHostActivity())
                    .inflate(R.layout.dialog_register_succ, null);
            dialog.setContentView(content);
            // Keeps the Dialog and the fragment in step on whether they can be cancelled.
            dialog.setCancelable(isCancelable());
            setCancelable(isCancelable());
            TextView gotoView = (TextView) content.findViewById(R.id.register_succ_goto);
            gotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Dismisses first, then opens the register info screen for the same lecture.
                    RegisterInfoNavigator.openRegisterInfo(getActivity(), kePrefix, lectureId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            View closeView = content.findViewById(R.id.register_succ_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return dialog;
        }
    }

    /**
     * Alert with no title, a fixed message asking the user to go back and re-enter the page to
     * scan again, and the app's confirm text; the three protected getters can be overridden to
     * change them.
     */
    public static class ErrorDialog extends FbAlertDialogFragment {

        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getConfirmText();
        }

        protected String getTitleText() {
            return null;
        }

        protected String getMessageText() {
            return "由于网络繁忙导致发生错误,请返回上一级页面并再次进入当前页面重新扫码";
        }

        protected String getConfirmText() {
            return getString(R.string.confirm);
        }

    }
}
