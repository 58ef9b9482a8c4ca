/*
 * Base for an exercise report screen. onActivityCreated loads the report from the attached
 * ReportActionListener and binds it into the report button. The button's all-solution and
 * wrong-solution taps are routed back to that listener. Sharing goes through
 * ExerciseReportShareDialog, which appends share type 6 to the subclass's list and serves that
 * type with MiniReportShareHandler; every other type uses the stock handler. Share content comes
 * from the subclass's requestShareInfo, and createShareImageUrl fills in an image when none came
 * back. ExerciseReportShareFragment runs the same flow as a fragment, finding this fragment as its
 * parent or target.
 */
package com.vallenix.android.uni.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.report.ReportButton;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.EventLogger;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.ExerciseHelper;
import unnamed.ReportListenerProvider;
import java.util.function.Function;
import unnamed.MiniReportShareHandler;
import unnamed.ShareCallbackWrapper;
import unnamed.ShareHandler;
import com.vallenix.android.module.share.utils.ShareHelper;

public abstract class BaseExerciseReportFragment extends BaseReportFragment<ExerciseReport> {

    @BindView
    protected ReportButton reportButton;
    /**
     * Set through setListener or ReportActionListener.attach. It must be in place before
     * onActivityCreated, because loadReport and both button callbacks call it without a null
     * check.
     */
    public ReportActionListener listener;

    /**
     * Forwards the report button's two solution taps to listener; showReport attaches it each time
     * a report is shown.
     */
    private ReportButton.Delegate reportButtonListener = new ReportButton.Delegate() {
        @Override
        public void onAllSolution() {
            listener.onAllSolutionClick();
        }

        @Override
        public void onWrongSolution() {
            listener.onWrongSolutionClick();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadReport();
    }

    /**
     * Reads the listener's report on every call, so calling it again re-renders with whatever
     * getExerciseReport returns now.
     */
    public void loadReport() {
        showReport(listener.getExerciseReport());
    }

    protected void showReport(ExerciseReport report) {
        // Kept in the inherited report field, which shareReport later reads for the exercise id;
        // reportButton itself is filled by the generated view binding from btn_report.
        this.report = report;
        reportButtonListener.attach(reportButton);
        reportButton.bindReport(report);
    }

    public void shareReport() {
        // Sharing needs the report host's course prefix, so outside a report host this does
        // nothing.
        if (!(getActivity() instanceof ReportListenerProvider)) {
            return;
        }

        // Example: a prefix of "math" and exercise id 1024 give "math_1024". Following the
        // constructor's parameter order, this value fills the dialog's reportTypeName parameter
        // and getReportTypeName's value becomes the dialog title.
        String shareId = String.format(Locale.CHINESE, "%s_%d", getPrefix(), report.getExerciseId());
        String reportTitle = getReportTypeName();
        // The dialog hands this value to MiniReportShareHandler as its report type.
        int oldReportType = getShareReportType();

        // Arguments follow the constructor order: title, report type, then the id string. The
        // lambda maps each share type to its info provider.
        new ExerciseReportShareDialog(getActivity(),
                getExerciseReportDialogManager(),
                reportTitle,
                oldReportType,
                shareId,
                integer -> createShareItem(integer), getShareTypes()).show(true);
    }

    private ShareHandler.InfoProvider createShareItem(Integer integer) {
        // fetchShareInfo is passed as a lambda, so no request is made when the item is created,
        // only when ShareHelper's provider invokes it.
        return ShareHelper.createInfoProvider(() -> this.fetchShareInfo(integer), integer);
    }

    /**
     * Keeps any image URL that requestShareInfo returned. Only when that URL is empty and a shared
     * id exists does it ask the subclass to build one, and an empty built URL leaves the info
     * unchanged. ExerciseReportShareFragment.loadShareInfo applies the same rule.
     */
    private ShareInfo fetchShareInfo(Integer integer) throws Exception {
        ShareInfo shareInfo = requestShareInfo(integer);
        if (TextUtils.isEmpty(shareInfo.getImageUrl())
                && !TextUtils.isEmpty(shareInfo.getSharedId())) {
            String imageUrl = createShareImageUrl(shareInfo);
            if (!TextUtils.isEmpty(imageUrl)) {
                shareInfo.setImageUrl(imageUrl);
            }
        }
        return shareInfo;
    }

    /**
     * Receives the share type picked in the dialog; its exceptions pass out of fetchShareInfo and
     * loadShareInfo unchanged.
     */
    protected abstract ShareInfo requestShareInfo(int channel) throws Exception;

    protected abstract String createShareImageUrl(ShareInfo shareInfo);

    /**
     * Five types by default; the dialog appends 6, so six entries are offered. Overridable to
     * change the list.
     */
    protected int[] getShareTypes() {
        return new int[]{0, 1, 2, 3, 4};
    }

    /** 8 for an exercise report; the mock exam (mkds) reports give 9. */
    protected int getShareReportType() {
        return 8;
    }

    /**
     * Passed to the share dialog as its title.
     */
    protected String getReportTypeName() {
        return "ExerciseReport";
    }

    public void setListener(ReportActionListener l) {
        listener = l;
    }

    /**
     * The host's contract: it supplies the report, exercise and per-question state, and receives
     * solution taps. attach is the same as calling setListener with this listener.
     */
    public abstract static class ReportActionListener {
        public void attach(BaseExerciseReportFragment frg) {
            frg.setListener(this);
        }

        public abstract void onSolutionClick(int questionIndex);
        public abstract void onWrongSolutionClick();
        public abstract void onAllSolutionClick();
        public abstract ExerciseReport getExerciseReport();
        public abstract Exercise getExercise();
        public abstract ExerciseHelper getExerciseHelper();
        public abstract AnswerItem.State getAnswerItem(int questionIndex);
        public abstract RecLecture getRecLecture();

        public int getReportStyle() {
            return 0;  // default style
        }

        /** The member punch-clock activity the report was opened from; 0 for none. */
        public int getMemberPunchId() {
            return 0;
        }
    }

    /**
     * Fragment form of the share dialog. It reads share types from its arguments, appends 6, and
     * gets share content from the BaseExerciseReportFragment it is attached to.
     */
    public static class ExerciseReportShareFragment extends ShareFragment {
        private BaseExerciseReportFragment parentFragment;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            DialogUtils.setupWindow(getActivity(), dialog, true);
            return dialog;
        }

        @Override
        public int[] getShareTypes() {
            // Example: key_share_types {0, 1, 2} yields {0, 1, 2, 6}. When the array is empty, the
            // parent ShareFragment's list is used and 6 is not added.
            int[] shareTypes = getArguments().getIntArray("key_share_types");
            if (CollectionUtils.isEmpty(shareTypes)) {
                return super.getShareTypes();
            } else {
                // append the mini report share type
                int[] newShareTypes = new int[shareTypes.length + 1];
                System.arraycopy(shareTypes, 0, newShareTypes, 0, shareTypes.length);
                newShareTypes[shareTypes.length] = 6;
                return newShareTypes;
            }
        }

        @Override
        public ShareHandler.InfoProvider createShareInfo(int shareType) {
            return ShareHelper.createInfoProvider(() -> loadShareInfo(shareType), shareType);
        }

        /**
         * The parent fragment is checked first, for when this is shown as a child fragment, then
         * the target fragment. Returns null when neither is a BaseExerciseReportFragment.
         */
        private BaseExerciseReportFragment findParentFragment() {
            if (getParentFragment() instanceof BaseExerciseReportFragment) {
                return (BaseExerciseReportFragment) getParentFragment();
            }
            if (getTargetFragment() instanceof BaseExerciseReportFragment) {
                return (BaseExerciseReportFragment) getTargetFragment();
            }
            return null;
        }

        private ShareInfo loadShareInfo(int shareType) throws Exception {
            // Resolved once and cached. This fragment must be a child or target of a
            // BaseExerciseReportFragment, since the result is used without a null check.
            if (parentFragment == null) {
                parentFragment = findParentFragment();
            }
            ShareInfo shareInfo = parentFragment.requestShareInfo(shareType);
            if (TextUtils.isEmpty(shareInfo.getImageUrl())
                    && !TextUtils.isEmpty(shareInfo.getSharedId())) {
                String imageUrl = parentFragment.createShareImageUrl(shareInfo);
                if (!TextUtils.isEmpty(imageUrl)) {
                    shareInfo.setImageUrl(imageUrl);
                }
            }
            return shareInfo;
        }

        @Override
        public ShareHandler.Callback getShareCallback(final int originShareType) {
            // Runs the stock callback first, then logs a channel event only when the result string
            // contains MiniMkdsReport, using this fragment's activity as the context.
            return new ShareCallbackWrapper(super.getShareCallback(originShareType)) {
                @Override
                public void onShared(int shareType, String result) {
                    super.onShared(shareType, result);
                    if (result.contains("MiniMkdsReport")) {
                        HashMap map = new HashMap<>();
                        map.put("渠道", ShareHelper.CHANNEL_NAMES.get(shareType));
                        EventLogger.getInstance().logEvent(ExerciseReportShareFragment.this.getActivity(), "10012607", map);
                    }
                }
            };
        }
    }

    /**
     * Share dialog that adds the mini report type and builds its handler itself; reportType and
     * reportTypeName are kept only for MiniReportShareHandler.
     */
    static class ExerciseReportShareDialog extends ShareDialog {
        private final String reportTypeName;
        private final int reportType;

        public ExerciseReportShareDialog(Activity activity,
                                         DialogManager dialogManager,
                                         String shareTitle,
                                         int reportType,
                                         String reportTypeName,
                                         Function<Integer, ShareHandler.InfoProvider> mapper,
                                         int[] shareTypes) {
            super(activity, dialogManager, null, shareTitle, mapper, appendMiniReportShareType(shareTypes));
            this.reportType = reportType;
            this.reportTypeName = reportTypeName;
        }

        /**
         * Static because it runs inside the super(...) argument list, where instance methods
         * cannot be called. Example: {0, 1, 2, 3, 4} becomes {0, 1, 2, 3, 4, 6}. An empty array is
         * returned as is, so no mini report entry appears.
         */
        private static int[] appendMiniReportShareType(int[] shareTypes) {
            if (CollectionUtils.isEmpty(shareTypes)) {
                return shareTypes;
            }
            int []newShareTypes = new int[shareTypes.length + 1];
            System.arraycopy(shareTypes, 0, newShareTypes, 0, shareTypes.length);
            newShareTypes[shareTypes.length] = 6;
            return newShareTypes;
        }

        @Override
        public ShareHandler.Callback getShareCallback(final int originShareType) {
            // Same logging as the fragment's callback, but against the application context from
            // AppContext.
            return new ShareCallbackWrapper(super.getShareCallback(originShareType)) {
                @Override
                public void onShared(int shareType, String result) {
                    super.onShared(shareType, result);
                    if (result.contains("MiniMkdsReport")) {
                        HashMap map = new HashMap<>();
                        map.put("渠道", ShareHelper.CHANNEL_NAMES.get(shareType));
                        EventLogger.getInstance().logEvent(AppContext.get(), "10012607", map);
                    }
                }
            };
        }

        @Override
        public ShareHandler createShareHandler(int shareType, ShareHandler.InfoProvider shareItem) {
            // Type 6 is the appended mini report entry; every other type goes to the stock
            // handler.
            if (shareType == 6) {
                return new MiniReportShareHandler(shareItem, reportType, reportTypeName);
            }
            return super.createShareHandler(shareType, shareItem);
        }
    }
}
