/*
 * Lets the user pick a position level by level through a chain of spinners, then enrolls the
 * deepest choice and returns the chosen path to the caller. onCreate reads the PKPositionInfo
 * extra, shows a loading dialog and starts LoadPositionsTask. That task fetches either the root
 * list or, when a path was chosen before, one list per level, and rebuilds the spinners with the
 * earlier choices selected. Picking an entry in onPositionSelected fetches children through
 * ChildPositionListApi, reuses cached children, or trims deeper spinners and enables the finish
 * button. Finish runs EnrollChosenPositionApi, whose success sets the result and, on a first
 * choice, opens the PK page; hasPositionInfo, currentPosition and spinners are shared across these
 * steps.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.BasePositionSelectActivity;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import java.util.Collection;

import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.StatsTracker;
import unnamed.StatusBarHelper;
import android.view.View;
import android.widget.Toast;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import com.vallenix.android.common.exception.ApiException;
import unnamed.AppUtils;
import unnamed.MkdsPrefs;
import unnamed.PositionListApi;
import com.vallenix.android.common.exception.RequestAbortedException;
import android.app.Activity;
import android.content.Intent;
import unnamed.EnrollPositionApi;
import unnamed.PageRouter;

/**
 * PK职位选择
 */
public class PKPositionSelectActivity extends BasePositionSelectActivity {
    @ViewId(R.id.back_btn)
    private TextView backBtn;

    @ViewId(R.id.position_type)
    private TextView enrollPositionType;
    /**
     * Extra passed by the caller: getPositionInfo is the earlier chosen path, one entry per level
     * starting at the root, and getTips feeds the reference text and the new-positions toast.
     */
    PKPositionInfo positionInfo;
    /**
     * True when the earlier path is non-empty. It picks the button text, the progress dialog class
     * and whether the PK page is opened after enrolling.
     */
    boolean hasPositionInfo = false;
    @ViewId(R.id.position_info_desc)
    private TextView positionInfoDescView;
    @ViewId(R.id.position_reference)
    TextView positionReferenceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "pk.position.info" extra the activity finishes before any listener is wired
        // or any request is started.
        positionInfo = (PKPositionInfo) getIntent().getParcelableExtra("pk.position.info");
        if (positionInfo == null) {
            ToastUtils.show(getString(com.easemob.helpdeskdemo.R.string.illegal_call));
            finish();
            return;
        }
        StatsTracker.getInstance().track("pk_position_page", "open", "");
        backBtn.setOnClickListener(new CloseClickListener(this));
        // An existing path means the user is changing a position rather than starting a first PK,
        // so the button and prompt texts differ.
        if (!CollectionUtils.isEmpty((Collection) positionInfo.getPositionInfo())) {
            hasPositionInfo = true;
            btnFinish.setText(getString(R.string.mkds_add_position_confirm));
            positionInfoDescView.setText(getString(R.string.pk_choose_position));
        } else {
            positionInfoDescView.setText(getString(R.string.pk_choose_position_to_start_pk));
        }
        enrollPositionType.setText(getResources().getString(R.string.mkds_enroll_position_select));
        initViews();
        initData();
        btnFinish.setOnClickListener(new FinishClickListener(this));
        // LoadPositionsTask.onPostExecute dismisses this dialog whether or not loading succeeded.
        contextDelegate.showDialog(BaseActivity.LoadingDataDialog.class, null);
        new LoadPositionsTask(this).execute();
    }

    public static class EnrollDialog extends FbProgressDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }

    public static class AddPositionDialog extends FbProgressDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.mkds_dialog_add_position);
        }
    }

    @Override
    protected final void onPositionSelected(final int position, final JamEnrollPositionMeta meta) {
        // currentPosition is updated before branching, so a later finish always enrolls the newest
        // selection.
        currentPosition = meta;
        if (meta.isHasMore()) {
            // Children not fetched yet. ChildPositionListApi adds the next spinner only if the request returns a
            // non-empty list. This branch leaves the finish button as it was.
            if (meta.getChildren() == null) {
                // The spinner index is passed as the level, so the response can check that this
                // spinner still holds the same position when the children arrive.
                new ChildPositionListApi(this, meta.getPositionId(), position).call(getActivity());
            } else {
                // Children fetched earlier are cached on the meta and shown without a request;
                // finish stays disabled because a deeper level must still be chosen.
                addPositionSpinner(position + 1, meta.getChildren());
                setFinishEnabled(false);
            }
        } else {
            // A leaf was chosen, so spinners below it, which belong to an earlier choice, are
            // removed and enrolling is allowed.
            clearSpinnersAfter(position);
            setFinishEnabled(true);
        }
        onLevelSelected(position + 1);
    }

    @Override
    protected final int getFinishButtonBackgroundRes() {
        return R.drawable.btn_round_yellow_light;
    }

    @Override
    public final void setupStatusBar() {
        StatusBarHelper.applyWindowBackground(getActivity(), null);
        StatusBarHelper.applyStatusBarColor(this, 0, null);
        StatusBarHelper.applyStatusBarStyle(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pk_position_select;
    }

    /**
     * Closes the page without setting a result, so the caller gets no new position.
     */
    static final class CloseClickListener implements View.OnClickListener {
        private PKPositionSelectActivity activity;

        CloseClickListener(PKPositionSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            activity.finish();
        }
    }

    static final class FinishClickListener implements View.OnClickListener {
        private PKPositionSelectActivity activity;

        FinishClickListener(PKPositionSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            StatsTracker.getInstance().track("pk_position_page", "attend", "");
            // The dialog class follows hasPositionInfo, so EnrollChosenPositionApi.onFinish dismisses the same one.
            if (activity.hasPositionInfo) {
                activity.contextDelegate.showDialog(PKPositionSelectActivity.AddPositionDialog.class, null);
            } else {
                activity.contextDelegate.showDialog(PKPositionSelectActivity.EnrollDialog.class, null);
            }
            // currentPosition is the deepest chosen level. onPositionSelected sets it, or LoadPositionsTask when it
            // restores an earlier selection.
            final long positionId = activity.currentPosition.getPositionId();
            // A position id of 0 sends no enrollment request.
            if (positionId != 0) {
                new EnrollChosenPositionApi(activity, positionId).call(activity.getActivity());
            }
        }
    }

    /**
     * Loads position lists off the main thread and builds the spinners in onPostExecute.
     * positionList holds the root list for a first choice. positionListsByLevel holds, for a
     * restore, the root list at index 0 and the children of the i-th saved position at index i+1.
     */
    static final class LoadPositionsTask extends AsyncTask<Void, Void, Boolean> {
        private List<JamEnrollPositionMeta> positionList;
        private PKPositionSelectActivity activity;
        /**
         * Written only in doInBackground and read only in onPostExecute, which AsyncTask runs
         * after it.
         */
        private List<List<JamEnrollPositionMeta>> positionListsByLevel = new ArrayList<List<JamEnrollPositionMeta>>();

        LoadPositionsTask(PKPositionSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final Boolean doInBackground(final Void... params) {
            return loadPositions();
        }

        @Override
        protected final void onPostExecute(final Boolean isSuccess) {
            activity.contextDelegate.dismissDialog(BaseActivity.LoadingDataDialog.class);
            // Tips are handled even when loading failed. The toast appears only when the tips
            // differ from the value stored under the MkdsPrefs key in "host.common.pref". Storing
            // them afterwards shows it once per distinct tips value.
            if (!AppUtils.Tools.isEmpty(activity.positionInfo.getTips())) {
                activity.positionReferenceView.setText(String.format("职位信息参考%s设置", activity.positionInfo.getTips()));
                String tips = activity.positionInfo.getTips();
                MkdsPrefs.getInstance();
                if (!tips.equals((String) AppUtils.Tools.getPref("host.common.pref",
                        MkdsPrefs.getPkPositionTipsKey(),
                        ""))) {
                    final String message = String.format("%s职位新鲜出炉！快来选择职位进行PK吧！", activity.positionInfo.getTips());
                    ToastUtils.show(message, Toast.LENGTH_LONG);
                    MkdsPrefs.getInstance();
                    AppUtils.Tools.putPref("host.common.pref",
                            MkdsPrefs.getPkPositionTipsKey(),
                            activity.positionInfo.getTips());
                }
            }
            if (!isSuccess) {
                ToastUtils.show(activity.getString(R.string.interview_training_get_calendar_fail));
            } else {
                // Each level gets a spinner, with the saved entry of that level selected when it
                // is found. Example: saved path [A, B] with lists [root, children(A), children(B)]
                // selects A on level 0 and B on level 1. Level 2 has no saved entry, so it gets an
                // unselected spinner and the loop stops. currentPosition ends as B.
                if (!CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
                    int size = positionListsByLevel.size();
                    for (int i = 0; i < size; i++) {
                        List<JamEnrollPositionMeta> list = positionListsByLevel.get(i);
                        JamEnrollPositionMeta jamEnrollPositionMeta = null;
                        if (activity.positionInfo.getPositionInfo().size() > i) {
                            for (JamEnrollPositionMeta child : list) {
                                if (child.getPositionId() == activity.positionInfo.getPositionInfo().get(i).getPositionId()) {
                                    jamEnrollPositionMeta = child;
                                    break;
                                }
                            }
                        }
                        MkdsPositionSpinner mkdsPositionSpinner = activity.createSpinner(i);
                        mkdsPositionSpinner.setData(list);
                        if (jamEnrollPositionMeta != null) {
                            mkdsPositionSpinner.setSelectedPosition(jamEnrollPositionMeta.getPositionId());
                            activity.currentPosition = jamEnrollPositionMeta;
                        }
                        activity.spinners.add(mkdsPositionSpinner);
                        activity.selectContainer.addView(mkdsPositionSpinner);
                        // Levels below the first one without a match are not shown, since their
                        // list was loaded for a saved parent that is no longer chosen.
                        if (jamEnrollPositionMeta == null) {
                            break;
                        }
                    }
                    // Enrolling is allowed only if the deepest restored position is a leaf.
                    activity.setFinishEnabled(!activity.currentPosition.isHasMore());
                } else {
                    // First choice: only the root spinner is shown, and finish stays off until a
                    // leaf is picked.
                    activity.setFinishEnabled(false);
                    activity.addPositionSpinner(0, positionList);
                }
            }
        }

        /**
         * Runs on the background thread with synchronous calls. API and abort exceptions are
         * caught, so the return value alone tells onPostExecute whether loading succeeded.
         */
        private Boolean loadPositions() {
            try {
                // 已选过职位时，逐级加载每一层的职位列表
                if (!CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
                    List<JamEnrollPositionMeta> rootSelections = new PositionListApi().syncCall(activity.getActivity());
                    positionListsByLevel.add(rootSelections);
                    // One request per saved level, each asking for the children of that level's
                    // saved position.
                    for (JamEnrollPositionMeta meta : activity.positionInfo.getPositionInfo()) {
                        List<JamEnrollPositionMeta> selections;
                        selections = new PositionListApi(meta.getPositionId()).syncCall(activity.getActivity());
                        positionListsByLevel.add(selections);
                    }
                } else {
                    positionList = new PositionListApi().syncCall(activity.getActivity());
                }
            } catch (final ApiException e) {
                e.printStackTrace();
            } catch (RequestAbortedException e) {
                e.printStackTrace();
            }
            // Success needs the root list for a first choice, or every list for a restore, which
            // means saved count plus one lists. Example: 2 saved entries need 3 lists. A failure
            // on the third request leaves 2 and returns false.
            return positionList != null || (!positionListsByLevel.isEmpty()
                    && positionListsByLevel.size() > activity.positionInfo.getPositionInfo().size());
        }
    }

    /**
     * Requests the children of one position. The id and level are kept so a response that arrives
     * after the user chose something else on that level is ignored.
     */
    static final class ChildPositionListApi extends PositionListApi {
        private PKPositionSelectActivity activity;
        private long id;
        private int level;

        ChildPositionListApi(PKPositionSelectActivity activity, long id, int level) {
            super(id);
            this.activity = activity;
            this.id = id;
            this.level = level;
        }

        @Override
        protected final void onSuccess(List<JamEnrollPositionMeta> results) {
            super.onSuccess(results);
            // Only the children of the position still chosen on its level are shown.
            MkdsPositionSpinner spinner = level < activity.spinners.size() ? activity.spinners.get(level) : null;
            // A null or empty result adds no spinner, so the chosen entry behaves like a dead end
            // and finish is left as it was.
            if (!CollectionUtils.isEmpty((Collection) results) && spinner != null
                    && spinner.getSelectedPosition() != null && spinner.getSelectedPosition().getPositionId() == id) {
                activity.addPositionSpinner(level + 1, results);
                activity.setFinishEnabled(false);
            }
        }
    }

    /**
     * Enrolls the chosen position id. On success it hands the full chosen path back and closes the
     * page.
     */
    static final class EnrollChosenPositionApi extends EnrollPositionApi {
        private PKPositionSelectActivity activity;

        EnrollChosenPositionApi(PKPositionSelectActivity activity, long id) {
            super(id);
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Void data) {
            super.onSuccess(data);
            Intent intent = new Intent();
            ArrayList<JamEnrollPositionMeta> metas = new ArrayList<JamEnrollPositionMeta>();
            // One entry per spinner in level order, copying only id and name. Each spinner must
            // have a selection here, which holds when finish is enabled only on a leaf.
            for (MkdsPositionSpinner spinner : activity.spinners) {
                JamEnrollPositionMeta positionMeta = new JamEnrollPositionMeta();
                JamEnrollPositionMeta selected = spinner.getSelectedPosition();
                positionMeta.setPositionId(selected.getPositionId());
                positionMeta.setPositionName(selected.getPositionName());
                metas.add(positionMeta);
            }
            intent.putExtra("current.position.info", metas);
            activity.setResult(Activity.RESULT_OK, intent);
            // On a first choice the PK page is opened with the new path. Otherwise only the result
            // intent goes back to the caller.
            if (CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
                PageRouter.openPkPage(activity.getActivity(), new PKPositionInfo(activity.positionInfo.getTips(), metas));
            }
            activity.finish();
        }

        @Override
        protected final void onFailed(ApiException exception) {
            super.onFailed(exception);
            // On failure the page stays open so the user can retry; the progress dialog is
            // dismissed in onFinish.
            Toast.makeText(activity.getBaseContext(),
                    activity.getString(R.string.mkds_enroll_position_update_failed),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        protected final void onFinish() {
            super.onFinish();
            if (activity.hasPositionInfo) {
                activity.contextDelegate.dismissDialog(PKPositionSelectActivity.AddPositionDialog.class);
            } else {
                activity.contextDelegate.dismissDialog(PKPositionSelectActivity.EnrollDialog.class);
            }
        }
    }
}
