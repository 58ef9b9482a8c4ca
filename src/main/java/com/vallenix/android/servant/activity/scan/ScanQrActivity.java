/*
 * QR scanning screen for exercises. The base scan flow delivers decoded text to decodeSuccess,
 * which checks the code's version, validity, owner and course before it opens the exercise. If a
 * local report for the exercise exists, the user goes to that report; otherwise the user goes to
 * submit the exercise. Each rejected code shows a dialog and stops the camera. The dialog
 * broadcasts handled in onBroadcast then finish the activity, and the version dialog also starts a
 * client update.
 */
package com.vallenix.android.servant.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.scan.ExerciseQR;
import com.vallenix.android.servant.scan.ScanQrHandler;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.UniUtils;

public class ScanQrActivity extends BaseScanActivity {

    /**
     * Course id from the launching intent, replaced by the saved value after recreation; it is 0
     * when neither one holds it.
     */
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        courseId = getIntent().getIntExtra("course_id", 0);
        L.d("scan", "courseId: " + courseId);
        // The saved state wins over the intent extra, and onSaveInstanceState writes it back under
        // the same key.
        if (savedInstanceState != null && savedInstanceState.containsKey("course_id")) {
            courseId = savedInstanceState.getInt("course_id");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("course_id", courseId);
    }

    @Override
    protected ScanQrHandler onCreateHandler() {
        return new ScanQrHandler(this, getCameraManager());
    }

    @Override
    protected int getMode() {
        return BaseScanActivity.MODE_QR;
    }

    @Override
    public void decodeSuccess(Bundle bundle) {
        super.decodeSuccess(bundle);
        // A decode is acted on only for a logged-in user; without one the method just logs and
        // returns.
        int currentUserId;
        try {
            currentUserId = getUserLogic().getUserId();
        }catch (NotLoginException e) {
            L.e(this, e);
            // should not reach here.
            return;
        }

        ExerciseQR qr;
        // The decoded text is read under "qrtext" as Base64; a malformed value raises
        // DecodeQrException, which is handled at the end.
        String qrText = bundle.getString("qrtext");
        ExerciseReport report = null;
        try {
            qr = ExerciseQR.decodeBase64(qrText);
            L.i(this, "qr = " + qr);

            // QR codes newer than version 2 are not supported by this client
            if (qr.version > 2) {
                mContextDelegate.showDialog(ScanQrVersionErrorDialog.class);
                // The camera is stopped directly here, as showScanErrorDialog does for the other
                // rejections.
                stopCamera();
            } else if(!UniUtils.isQrValid(qr)) {
                showScanErrorDialog(R.string.qr_error_desc_app);
            }else {
                int userId = qr.userId;
                boolean inCourseSet = inCourseSet(qr.courseId);
                // A code that belongs to another user is rejected before the course check, even
                // when its course is known.
                if(userId != currentUserId) {
                    showScanErrorDialog(R.string.qr_error_desc_user);
                }else {
                    if(inCourseSet) {
                        // Any exception from the local lookup is logged and counts as no report,
                        // which sends the user to submit the exercise.
                        try {
                            // get exercise report and if the report exist.
                            report = getQuestionLogic().getExerciseReportFromLocal(qr.courseId, qr.exerciseId);
                        }catch (Exception e) {
                            L.e(this, e);
                        }
                        if (report != null) {
                            ActivityUtils.toReport(this, qr.courseId,qr.exerciseId);
                        }
                        // if the report does not exist.
                        else {
                            ActivityUtils.toSubmitExercise(getActivity(), qr.courseId, qr.exerciseId);
                        }
                        // Only this branch logs success; the return skips the error paths and
                        // leaves stopping the camera to onPause.
                        getStatistics().logScanQrSuccess();
                        return;
                    }else {
                        showScanErrorDialog(R.string.qr_error_desc_course);
                    }
                }
            }
        } catch (DecodeQrException e) {
            // just treat decode qr failed as app error.
            L.e(this, e);
            showScanErrorDialog(R.string.qr_error_desc_app);
            getStatistics().logScanQrFailed(e);
        }
    }

    /**
     * A course is in the set when CourseLogic returns a course for its id.
     */
    private boolean inCourseSet(int courseId) {
        return CourseLogic.getInstance().getCourse(courseId) != null;
    }

    /**
     * Shows the error dialog and stops the camera, so scanning halts while the dialog is visible.
     */
    private void showScanErrorDialog(int msgId) {
        mContextDelegate.showDialog(ScanQrErrorDialog.class, ScanQrErrorDialog.newBundle(getString(msgId)));
        stopCamera();
    }

    @Override
    public void onScanFailed() {
        super.onScanFailed();
        // Logs the failure with no exception, unlike the decode-error path, which passes its
        // exception.
        getStatistics().logScanQrFailed(null);
    }

    @Override
    protected int getScanFailedMessageResId() {
        return R.string.tip_scan_qr_failed;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A button click on the version dialog starts a client update and finishes; on the error
        // dialog it only finishes. Any dialog cancel also finishes, and super still runs
        // afterwards, so canceling ScanFailedDialog also opens home in the base class.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, ScanQrVersionErrorDialog.class)) {
                UniRuntime.getInstance().updateClient();
                finish();
            } else if(broadcast.match(this, ScanQrErrorDialog.class)) {
                finish();
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            finish();
        }
        super.onBroadcast(intent);
    }

    public static class ScanQrVersionErrorDialog extends AlertDialogFragment {


        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.qr_error_version_upgrade);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.qr_error_desc_version);
        }
    }

    public static class ScanQrErrorDialog extends AlertDialogFragment {

        /**
         * An empty or null title leaves the key out, so getMessage then returns null.
         */
        public static Bundle newBundle(String title) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("message", title);
            }
            return bundle;
        }

        @Override
        protected String getNegativeButtonLabel() {
            // not show negative button.
            return null;
        }

        @Override
        protected String getMessage() {
            return getArguments().getString("message");
        }
    }

}
