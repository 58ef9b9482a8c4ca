/*
 * Runs the forecast exam question screen on top of MkdsQuestionActivity by overriding its hooks.
 * countDoneAnswers looks up the course's running status and the jam, and picks the forecast entry
 * whose id equals jamId as jamStatus. ensureExercise then creates the exercise through
 * ForecastDataManager, but only when that entry has status 20. setupHellMode and showLoadFailure
 * then branch on the same status, either starting the exam timer, showing a reminder dialog or
 * exiting. jamStatus, jam, runningStatus and exercise are inherited fields that these steps fill
 * and read in turn, and createPaperApi and showLoadFailure need jamStatus set first.
 */
package com.vallenix.android.uni.feature.forecast.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.mkds.activity.MkdsQuestionActivity;

import unnamed.DataSource;
import unnamed.ExercisePaper;
import unnamed.ForecastDataManager;
import unnamed.ForecastQuestionRequest;
import unnamed.JamDataManager;
import unnamed.JamPaperApi;
import unnamed.JamStatusManager;

public class ForecastQuestionActivity extends MkdsQuestionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ExercisePaper createQuestionData(int[] indexes) {
        // The JamPaperApi from createPaperApi is returned as the ExercisePaper, so both hooks
        // produce the same ForecastQuestionRequest.
        return createPaperApi(indexes);
    }

    @Override
    public JamPaperApi createPaperApi(int[] indexes) {
        // The province id is read from jamStatus, so countDoneAnswers must have found a matching
        // entry before this call.
        return new ForecastQuestionRequest(jamId, jamStatus.getProvinceId(), getCourseId(), indexes);
    }

    @Override
    public DataSource getHighlightManager() {
        return ForecastDataManager.getInstance();
    }

    @Override
    public void ensureExercise() throws ApiException, RequestAbortedException {
        // If the status lookup fails, this returns without an exception and leaves exercise as it
        // was, and setupHellMode exits with an error if it is still null.
        if (!countDoneAnswers()) {
            return;
        }
        // Only status 20 creates an exercise here; any other status leaves exercise untouched.
        if (jamStatus.getStatus() == 20) {
            exercise = ForecastDataManager.getInstance().createExercise(getCourseId(), jamId);
        }
    }

    @Override
    public void setupHellMode() {
        // Both jamStatus and exercise must be non-null, or the screen exits with an error. With
        // status 20 nothing more happens here, and any other status goes to pauseQuestionFragment.
        if (jamStatus != null && exercise != null) {
            if (jamStatus.getStatus() != 20) {
                pauseQuestionFragment(jamStatus.getStatus());
            }
        } else {
            exitWithError();
        }
    }

    @Override
    public void pauseQuestionFragment(int status) {
        // Only status 22 shows the reminder dialog, with its text passed under the key
        // "illegal.exam.remind"; every other status exits with an error.
        if (status == 22) {
            Bundle bundle = new Bundle();
            bundle.putString("illegal.exam.remind", getString(R.string.mkds_illegal_exam_remind));
            dialogManager.show(IllegalExamRemindDialog.class, bundle);
        } else {
            exitWithError();
        }
    }

    @Override
    public boolean countDoneAnswers() {
        try {
            // runningStatus is fetched again on every call, but jam is only loaded while it is
            // still null.
            runningStatus = JamStatusManager.getInstance().getRunningStatus(tiCourse, jamId);
            if (jam == null && runningStatus != null) {
                jam = JamDataManager.getInstance().getJam(tiCourse, jamId, runningStatus.getJamVersion());
            }

            // Any of these four gaps gives false without touching jamStatus.
            if (runningStatus == null
                    || runningStatus.getForecastRunning() == null
                    || runningStatus.getForecastRunning().size() == 0
                    || jam == null) {
                return false;
            }

            // The first entry whose id equals jamId wins. If none matches, jamStatus keeps
            // whatever an earlier call set.
            for (JamStatusInfo info : runningStatus.getForecastRunning()) {
                if (info.getId() == jamId) {
                    jamStatus = info;
                    break;
                }
            }
            return jamStatus != null;
        } catch (Exception e) {
            // Any exception is printed and the method reports false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showLoadFailure() {
        // Cancelling the current timer first keeps two countdowns from running when this is called
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only status 20 starts the timer, using the entry's delta time, and hasShownStartTip is
        // set before the timer starts.
        if (jamStatus.getStatus() == 20) {
            hasShownStartTip = true;
            startExamTimer(jamStatus.getDeltaTime());
        }
    }

    @Override
    public void onSubmitSuccess() {
        super.onSubmitSuccess();
        // This is shown after the base class has handled the success, and dismissing it finishes
        // the activity.
        dialogManager.show(SubmitSuccessRemindDialog.class);
    }

    @Override
    public void hasLoadedExercise() {
        finishActivity();
    }

    @Override
    public Class<? extends FbProgressDialogFragment> getForceDialogClass() {
        return ForceSubmitDialog.class;
    }

    /**
     * Its title comes from getTitleText, which is null here, its subtitle from getContentText, and
     * its message is fixed. The protected getters let subclasses change the texts.
     */
    public static class SubmitSuccessRemindDialog extends FbAlertDialogFragment {

        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getSubtitle() {
            return getContentText();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getDefaultButtonText();
        }

        protected String getDefaultButtonText() {
            return getString(R.string.button_known);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // However the dialog is dismissed, the hosting activity is closed.
            getActivity().finish();
        }

        protected String getTitleText() {
            return null;
        }

        protected String getContentText() {
            return "可在估分历史中查看你的得分，稍后可在历史中查看排名情况。";
        }

        @Override
        public String getMessage() {
            return "你的答案已提交";
        }
    }

    public static class ForceSubmitDialog extends FbProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.submitting_answer_tip);
        }
    }

    @Override
    public int getAnswerSheet() {
        // string resource id
        return 2131689968;
    }

    @Override
    public boolean isDownloadVisible() {
        return false;
    }

    /**
     * Time reminder messages are ignored on this screen.
     */
    @Override
    public void showTimeRemindDialog(String message) {

    }

    @Override
    public boolean getCurrentQuestionIndex() {
        return false;
    }
}
