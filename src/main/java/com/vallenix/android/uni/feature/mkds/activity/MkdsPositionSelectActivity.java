/*
 * Screen where a user enrolls in a jam and optionally picks a position. Routed parameters are
 * checked first. initViews then sets up either code entry (enrollMode 2) or a chain of per-level
 * spinners (enrollMode 3). loadPositions restores any saved position path in the background.
 * Spinner picks go through onPositionSelected, which loads the next level. Typed codes go through
 * onPositionCodeComplete, which looks the code up. Finishing or skipping ends in enroll, which
 * runs the enroll and position requests and then returns the outcome to the caller through a
 * result intent. positionMeta, spinners and hasSelection are shared state with the base class.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.BasePositionSelectActivity;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.BroadcastManager;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import unnamed.CollectionUtils;
import unnamed.EnrollApi;
import unnamed.EnrollPositionApi;
import unnamed.ErrorLogger;
import unnamed.JamEnrollPositionService;
import unnamed.PositionListApi;
import unnamed.ToastUtils;

public class MkdsPositionSelectActivity extends BasePositionSelectActivity {
    @PathVariable
    String tiCourse;

    /**
     * Only jamId, status, type and enrollMode are validated. enrollMode 2 drives the 13-character
     * code path and 3 drives the spinner path. type 2 makes skip ask for confirmation, and status
     * 11 or 12 turns on update mode.
     */
    @RequestParam
    private int jamId, status, type, enrollMode;

    /**
     * Holds the saved path from the top level downward, one entry per level. If the caller passes
     * none, it is loaded from JamEnrollPositionService. It is set to null when the path no longer
     * matches the server's lists.
     */
    @RequestParam
    private List<JamEnrollPositionMeta> lastPositionInfo;

    @RequestParam
    private String subject;

    @BindView(R.id.position_info_desc)
    TextView positionInfoDesc;

    @BindView(R.id.position_type)
    TextView enrollPositionType;

    @BindView(R.id.skip)
    TextView skip;

    /**
     * In update mode, skip simply closes the screen, and enroll skips the EnrollApi call and only
     * saves the position.
     */
    private boolean updateMode = false;

    /**
     * Holds the latest code lookup so that a newer lookup, or an incomplete code, can cancel it.
     */
    private AsyncTask enrollTask;

    /**
     * Registers for dialog-cancel broadcasts, which is how SkipConfirmDialog's negative button
     * reaches onSkip.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addAction("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Other dialogs can also send DIALOG_CANCELED, so the DialogIntent match limits the skip
        // to SkipConfirmDialog.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            if (new DialogIntent(intent).matches(this, SkipConfirmDialog.class)) {
                onSkip();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the parameters are invalid, initListeners has already called finish, so views and
        // loading are skipped.
        super.onCreate(savedInstanceState);
        if (!initListeners()) {
            return;
        }
        allLevelsSelected();
    }

    private void allLevelsSelected() {
        initViews();
        loadPositions();
    }

    public boolean initListeners() {
        // jamId, status and enrollMode must be nonzero and type must be 1 or 2; otherwise a
        // warning is logged, a toast is shown and the screen closes. Example: enrollMode 0 with
        // type 1 fails.
        if (jamId == 0 || status == 0 || enrollMode == 0 || (type != 1 && type != 2)) {
            ErrorLogger.getInstance().log("warning", null, String.format("MkdsPositionSelectActivity illegal param. jamId:%s, status:%s, enrollMode:%s, type:%s",
                    jamId,status,enrollMode,type));
            ToastUtils.show(getString(R.string.interview_training_get_calendar_fail));
            finish();
            return false;
        }
        return true;
    }

    protected void initViews() {
        //作为设置页面，显示“取消”按钮
        if (status == 11
                || status == 12) {
            updateMode = true;
            skip.setText(getString(R.string.cancel));
            btnFinish.setText(getString(R.string.mkds_add_position_confirm));
        }

        if (enrollMode == 2) {
            positionInfoDesc.setText(getResources().getString(R.string.mkds_position_info_desc_detail));
            enrollPositionType.setText(getResources().getString(R.string.mkds_enroll_position_detail));
            showPositionTips();
        } else if (enrollMode == 3) {
            positionInfoDesc.setText(getResources().getString(R.string.mkds_position_info_desc_category));
            enrollPositionType.setText(getResources().getString(R.string.mkds_enroll_position_select));
            hideTips();
        }

        if (enrollMode == 2) {
            showEditMode();
        } else if (enrollMode == 3) {
            showSelectMode();
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 2 a confirmation dialog comes first, and the skip happens when that
                // dialog broadcasts its cancel. With any other type, skip acts at once.
                if (type == 2) {
                    dialogManager.show(SkipConfirmDialog.class);
                } else {
                    onSkip();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (enrollMode == 2) {
            adjustScrollForKeyboard();
        }
    }

    /**
     * Shows the loading dialog and restores positions off the main thread. The dialog is dismissed
     * on both the success and failure paths of showResult.
     */
    private void loadPositions() {
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        new AsyncTask<Void, Void, Boolean>() {
            List<List<JamEnrollPositionMeta>> groups = new ArrayList<List<JamEnrollPositionMeta>>();

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // An empty or missing list passed in is treated as no saved path and replaced
                    // by the service's stored one.
                    if (CollectionUtils.isEmpty(lastPositionInfo)) {
                        lastPositionInfo = JamEnrollPositionService.getInstance()
                                .getPositions(jamId);
                    }
                    final boolean hasLastPosition = !CollectionUtils.isEmpty(lastPositionInfo);

                    // Only mode 3 builds the spinner groups; other modes only need the saved
                    // path.
                    if (enrollMode == 3) {
                        PositionListApi rootPositionListApi = new PositionListApi(jamId);
                        List<JamEnrollPositionMeta> rootPositionList = rootPositionListApi.request(getActivity());
                        if (CollectionUtils.isEmpty(rootPositionList)) {
                            return false;
                        }

                        // Walks down the saved path, adding each level's child list after the root
                        // until a level returns no children. Example: path [A, B] where B has no
                        // children gives groups [root, childrenOf(A)].
                        if (hasLastPosition) {
                            groups.add(rootPositionList);
                            for (int i = 0; i < lastPositionInfo.size(); i++) {
                                JamEnrollPositionMeta position = lastPositionInfo.get(i);
                                PositionListApi positionListApi = new PositionListApi(jamId, position.getPositionId());
                                List<JamEnrollPositionMeta> positions = positionListApi.request(getActivity());
                                if (CollectionUtils.isEmpty(positions)) {
                                    break;
                                }
                                groups.add(positions);
                            }
                        }

                        boolean lastPositionOk = hasLastPosition;
                        if (hasLastPosition) {
                            // The path is kept only if there are at least as many groups as saved
                            // levels and each saved id occurs in the list at its depth. Continuing
                            // the example, 2 groups cover 2 levels, A must be in root and B in
                            // childrenOf(A).
                            if (groups.size() >= lastPositionInfo.size()) {
                                for (int i = 0; i < lastPositionInfo.size(); i++) {
                                    JamEnrollPositionMeta position = lastPositionInfo.get(i);
                                    List<JamEnrollPositionMeta> positions = groups.get(i);
                                    if (!containsPosition(position, positions)) {
                                        lastPositionOk = false;
                                        break;
                                    }
                                }
                            } else {
                                lastPositionOk = false;
                            }

                            // Clearing lastPositionInfo here makes showResult fall back to a fresh
                            // pick from the top level.
                            if (!lastPositionOk) {
                                groups.clear();
                                lastPositionInfo = null;
                            }
                        }

                        // Without a valid path, groups ends up holding the root list alone.
                        if (!lastPositionOk) {
                            groups.add(rootPositionList);
                        }

                        return !CollectionUtils.isEmpty(groups);
                    }
                    // Outside mode 3 nothing needs to be fetched beyond the saved path, so loading
                    // counts as successful.
                    return true;

                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                }
                // ApiException and RequestAbortedException end up here and are reported to
                // showResult as a failure.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                showResult(result);
            }

            // The argument is the doInBackground result, so true means loading succeeded and false
            // triggers the failure toast, despite the parameter name.
            protected void showResult(Boolean isFailed) {

                if (!isFailed) {
                    ToastUtils.show(getString(R.string.interview_training_get_calendar_fail));
                    dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                    return;
                }

                if (enrollMode == 2) {
                    // In code mode only the first saved entry is used; its code prefills the input
                    // and enables finishing.
                    if (lastPositionInfo == null || lastPositionInfo.size() == 0) {
                        updateFinishButton(false);
                    } else {
                        positionMeta = lastPositionInfo.get(0);
                        editText.setText(positionMeta.getPositionIdStr());
                        updateFinishButton(true);
                    }
                } else if (enrollMode == 3) {
                    if (!CollectionUtils.isEmpty(lastPositionInfo)) {
                        // Builds one spinner per group, preselecting the saved id for each level
                        // the path covers. A group deeper than the path gets a spinner with no
                        // selection.
                        for (int i = 0, size = groups.size(); i < size; i++) {
                            List<JamEnrollPositionMeta> positions = groups.get(i);
                            JamEnrollPositionMeta position = null;
                            if (lastPositionInfo.size() > i) {
                                for (JamEnrollPositionMeta pos : positions) {
                                    if (pos.getPositionId() == lastPositionInfo.get(i).getPositionId()) {
                                        position = pos;
                                        break;
                                    }
                                }
                            }

                            MkdsPositionSpinner spinner = createSpinner(i);
                            spinner.setData(positions);
                            if (position != null) {
                                spinner.setSelectedPosition(position.getPositionId());
                            }
                            // positionMeta ends as the last group's match. Example: path [A, B]
                            // with groups [root, childrenOf(A), childrenOf(B)] leaves it null,
                            // because the third level has no saved entry, so finish stays
                            // disabled.
                            positionMeta = position;
                            spinners.add(spinner);
                            selectContainer.addView(spinner);
                        }

                        // Finishing is allowed only when the deepest restored choice exists and
                        // has no further levels.
                        updateFinishButton(positionMeta != null && !positionMeta.isHasMore());
                    } else {
                        updateFinishButton(false);
                        // With no saved path, groups holds the root list alone, and it fills the
                        // first level.
                        setLevelData(0, groups.get(0));
                    }
                }

                dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
            }

        }.execute();
    }

    /**
     * Linear scan matching on position id alone. It returns false for an empty list.
     */
    private boolean containsPosition(JamEnrollPositionMeta position, List<JamEnrollPositionMeta> positions) {
        for (JamEnrollPositionMeta pos : positions) {
            if (pos.getPositionId() == position.getPositionId()) {
                return true;
            }
        }
        return false;
    }

    private void submit() {
        if (enrollMode == 2) {
            // hasSelection marks that the user pressed finish, so a successful code lookup goes
            // straight on to enrolling.
            hasSelection = true;
            // A code of any length other than 13 is rejected at once, without a lookup.
            if (positionCode.length() == 13) {
                onPositionCodeComplete();
            } else {
                showInvalidTips();
            }
        } else if (enrollMode == 3) {
            enroll(false);
        }
    }

    /**
     * In update mode skipping abandons the change. Otherwise the user is enrolled without a
     * position.
     */
    private void onSkip() {
        if (updateMode) {
            finish();
        } else {
            enroll(true);
        }
    }

    @Override
    public void onPositionSelected(final int level, final JamEnrollPositionMeta position) {
        this.positionMeta = position;
        if (position.isHasMore()) {
            if (position.getChildren() == null) {
                new AsyncTask<Void, Void, Boolean>() {
                    List<JamEnrollPositionMeta> positions;

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            PositionListApi positionListApi = new PositionListApi(jamId, position.getPositionId());
                            positions = positionListApi.request(getActivity());

                        } catch (ApiException e) {
                            e.printStackTrace();
                        } catch (RequestAbortedException e) {
                            e.printStackTrace();
                        }
                        return positions != null;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        showResult(result);
                    }

                    protected void showResult(Boolean isSuccess) {
                        // Only the children of the position still chosen on its level are shown.
                        if (isSuccess && level < spinners.size() && spinners.get(level).getSelectedPosition() == position) {
                            setLevelData(level + 1, positions);
                            updateFinishButton(false);
                        }
                    }
                }.execute();
            } else {
                setLevelData(level + 1, position.getChildren());
                updateFinishButton(false);
            }
        } else {
            removeLevelsBelow(level);
            updateFinishButton(true);
        }
        // Runs synchronously for every pick, before any background child request returns.
        resetLevel(level + 1);
    }

    @Override
    public void onPositionCodeComplete() {
        onPositionCodeIncomplete();
        enrollTask = new AsyncTask<Void, Void, JamEnrollPositionMeta>() {
            @Override
            protected JamEnrollPositionMeta doInBackground(Void... params) {
                return fetchPosition();
            }

            @Override
            protected void onPostExecute(JamEnrollPositionMeta result) {
                onPositionLoaded(result);
            }

            protected JamEnrollPositionMeta fetchPosition() {
                try {
                    return JamEnrollPositionService.getInstance().getPositionByCode(jamId, positionCode);
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (RequestAbortedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPositionLoaded(JamEnrollPositionMeta position) {
                positionMeta = position;
                // A code that resolves to nothing, or a failed request, shows the invalid-code tip
                // and leaves positionMeta null.
                if (positionMeta == null) {
                    showInvalidTips();
                } else {
                    showPositionName();
                    // Without a finish press the lookup only shows the position name.
                    if (hasSelection) {
                        enroll(false);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onPositionCodeIncomplete() {
        if (enrollTask != null) {
            enrollTask.cancel(true);
        }
    }


    /**
     * Shows the progress dialog that matches the mode, then enrolls and saves the position in the
     * background. The result is reported to the caller only when the enrollment itself succeeded.
     */
    private void enroll(final boolean isSkip) {
        if (updateMode) {
            dialogManager.show(AddPositionDialog.class);
        } else {
            EventLogger.logEvent("mkds_enroll_enrolled");
            dialogManager.show(EnrollDialog.class);
        }
        new AsyncTask<Void, Void, Boolean>() {
            //报名成功后，职位是否保存成功标记
            boolean positionUpdated = false;
            // Keeps the HTTP status of a failed enroll request so that onEnrollFinished can pick a
            // specific message. It stays 0 for other errors.
            int statusCode = 0;

            @Override
            protected Boolean doInBackground(Void... params) {
                return runEnroll();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                onEnrollFinished(aBoolean);
            }

            protected Boolean runEnroll() {
                boolean enrolled = false;
                if (!updateMode) {
                    try {
                        //先报名
                        new EnrollApi(jamId).request(getActivity());
                        enrolled = true;
                        // Other screens are told about the new enrollment only after EnrollApi
                        // returns without throwing.
                        BroadcastManager.getInstance().sendBroadcast("mkds.action.enroll");
                    } catch (HttpStatusException e) {
                        statusCode = e.getStatusCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    enrolled = true;
                }

                //报名后，选择岗位
                if (enrolled && !isSkip) {
                    // A position id of 0 means nothing to save. Saving the position can fail
                    // without undoing the enrollment, which is reported separately through
                    // positionUpdated.
                    long positionId = positionMeta.getPositionId();
                    if (positionId != 0) {
                        try {
                            new EnrollPositionApi(jamId, positionId).request(getActivity());
                            positionUpdated = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return enrolled;
            }

            protected void onEnrollFinished(Boolean enrolled) {
                if (updateMode) {
                    dialogManager.dismiss(AddPositionDialog.class);
                } else {
                    dialogManager.dismiss(EnrollDialog.class);
                }

                if (!enrolled) {
                    // 403 and 404 each get their own message. Any other failure, including a
                    // status of 0, gets the generic one, and the screen stays open.
                    if (statusCode == 403) {
                        Toast.makeText(getActivity(), getString(R.string.mkds_enroll_fail_expired), Toast.LENGTH_SHORT).show();
                    } else if (statusCode == 404) {
                        Toast.makeText(getActivity(), getString(R.string.mkds_enroll_fail_not_exists), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.mkds_enroll_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // The enrollment went through but the chosen position was not saved, so the
                    // user is warned and the screen still closes with a result.
                    if (!positionUpdated && !isSkip) {
                        Toast.makeText(getBaseContext(), getString(R.string.mkds_enroll_position_update_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("enroll_result", 1);
                    intent.putExtra("jam_id", jamId);
                    if (!isSkip) {
                        if (enrollMode == 2) {
                            intent.putExtra("position_id", positionMeta.getPositionId());
                            // An id of 0 is sent with an empty code string and an empty name.
                            intent.putExtra("position_id_str", positionMeta.getPositionId() == 0 ? "" : positionMeta.getPositionIdStr());
                            intent.putExtra("position_name", positionMeta.getPositionId() != 0 ? positionMeta.getPositionName() : "");
                        } else if (enrollMode == 3) {
                            JamEnrollPosition jamPosition = new JamEnrollPosition();
                            List<JamEnrollPositionMeta> position = new ArrayList<JamEnrollPositionMeta>();
                            // Copies only id and name from each level's selection into new metas.
                            // Levels with no selection are skipped, so the list can be shorter
                            // than the spinner count.
                            for (MkdsPositionSpinner spinner : spinners) {
                                JamEnrollPositionMeta p = new JamEnrollPositionMeta();
                                JamEnrollPositionMeta sp = spinner.getSelectedPosition();
                                if (sp == null) {
                                    continue;
                                }
                                p.setPositionId(sp.getPositionId());
                                p.setPositionName(sp.getPositionName());
                                position.add(p);
                            }
                            jamPosition.setMetas(position);

                            intent.putExtra("position_meta", (android.os.Parcelable) jamPosition);
                        }
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Asks for confirmation before skipping when type is 2. Its negative button carries the skip
     * action, so the title and that button both use the skip wording, while the positive button
     * only closes the dialog.
     */
    public static class SkipConfirmDialog extends FbAlertDialogFragment {

        @Override
        public CharSequence getTitle() {
            return getPositiveText();
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return getCancelText();
        }


        @Override
        public String getMessage() {
            return getString(R.string.forecast_skip_tip);
        }

        protected String getCancelText() {
            return getString(R.string.forecast_skip_cancel);
        }

        /** The negative button cancels the dialog, which the screen takes as the skip. */
        @Override
        protected void onNegativeButtonClick() {
            sendDialogBroadcast(new Intent(ACTION_DIALOG_CANCELED));
            dismissAllowingStateLoss();
        }

        protected String getPositiveText() {
            return getString(R.string.mkds_skip);
        }
    }

    /**
     * Progress message shown while a first-time enrollment runs.
     */
    public static class EnrollDialog extends FbProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }

    /**
     * Progress message shown in update mode, where only the position is saved.
     */
    public static class AddPositionDialog extends FbProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.mkds_dialog_add_position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mkds_position_select;
    }
}
