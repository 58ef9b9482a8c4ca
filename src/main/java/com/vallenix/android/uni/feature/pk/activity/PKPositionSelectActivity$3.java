package com.vallenix.android.uni.feature.pk.activity;

import android.widget.Toast;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.vallenix.android.common.exception.ApiException;
import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.MkdsPrefs;
import unnamed.PositionListApi;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * With an existing selection, it fetches the root list plus the children of each selected id. So
 * positionListsByLevel ends up one longer than the selection. Without one, it fetches only the
 * root list.
 */
final class PKPositionSelectActivity$3 extends AsyncTask<Void, Void, Boolean> {
    private List<JamEnrollPositionMeta> positionList;
    private PKPositionSelectActivity activity;
    private List<List<JamEnrollPositionMeta>> positionListsByLevel = new ArrayList<List<JamEnrollPositionMeta>>();

    PKPositionSelectActivity$3(PKPositionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(final Void... params) {
        return loadPositions();
    }

    @Override
    protected final void onPostExecute(final Boolean isSuccess) {
        activity.contextDelegate.dismissDialog(BaseActivity.LoadingDataDialog.class);
        // The new-positions toast shows once per distinct tips value. The last value shown is
        // stored in "host.common.pref" under the PK tips key and compared here.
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
            if (!CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
                // Rebuilds one spinner per loaded level and preselects the stored id. Example: 2
                // stored levels give 3 lists. Levels 0 and 1 are preselected, and level 2 is added
                // unselected. The loop then stops, because it stops after the first level with no
                // match.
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
                    if (jamEnrollPositionMeta == null) {
                        break;
                    }
                }
                // Finish is enabled only when the deepest restored level is a leaf.
                activity.setFinishEnabled(!activity.currentPosition.isHasMore());
            } else {
                activity.setFinishEnabled(false);
                // Fresh choice: only the root spinner is shown, and finish stays off until a leaf
                // is picked.
                activity.addPositionSpinner(0, positionList);
            }
        }
    }

    /**
     * Runs on the background thread. API and abort errors are printed and not rethrown. Lists
     * fetched before the error stay in place.
     */
    private Boolean loadPositions() {
        try {
            // 已选过职位时，逐级加载每一层的职位列表
            if (!CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
                List<JamEnrollPositionMeta> rootSelections = new PositionListApi().syncCall(activity.getActivity());
                positionListsByLevel.add(rootSelections);
                for (JamEnrollPositionMeta meta : activity.positionInfo.getPositionInfo()) {
                    List<JamEnrollPositionMeta> selections;
                    // Each stored level's id fetches the list for the level below it.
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
        return positionList != null || (!positionListsByLevel.isEmpty()
                && positionListsByLevel.size() > activity.positionInfo.getPositionInfo().size());
    }
}
