package com.vallenix.android.uni.feature.pk.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.vallenix.android.servant.R;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import java.util.ArrayList;
import java.util.Collection;

import com.vallenix.android.common.exception.ApiException;
import unnamed.CollectionUtils;
import unnamed.EnrollPositionApi;
import unnamed.PageRouter;

/**
 * Enrolls the chosen position id. On success it returns the whole chosen path to the caller.
 */
final class PKPositionSelectActivity$5 extends EnrollPositionApi {
    private PKPositionSelectActivity activity;

    PKPositionSelectActivity$5(PKPositionSelectActivity activity, long id) {
        super(id);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Void data) {
        super.onSuccess(data);
        Intent intent = new Intent();
        ArrayList<JamEnrollPositionMeta> metas = new ArrayList<JamEnrollPositionMeta>();
        // One entry per spinner, top level first, carrying only the id and name. It is sent as
        // "current.position.info".
        for (MkdsPositionSpinner spinner : activity.spinners) {
            JamEnrollPositionMeta positionMeta = new JamEnrollPositionMeta();
            JamEnrollPositionMeta selected = spinner.getSelectedPosition();
            positionMeta.setPositionId(selected.getPositionId());
            positionMeta.setPositionName(selected.getPositionName());
            metas.add(positionMeta);
        }
        intent.putExtra("current.position.info", metas);
        activity.setResult(Activity.RESULT_OK, intent);
        // Only a first-time selection opens the PK page directly, passing the same tips and the
        // new path. Otherwise the result just goes back to the caller.
        if (CollectionUtils.isEmpty((Collection) activity.positionInfo.getPositionInfo())) {
            PageRouter.openPkPage(activity.getActivity(), new PKPositionInfo(activity.positionInfo.getTips(), metas));
        }
        activity.finish();
    }

    @Override
    protected final void onFailed(ApiException exception) {
        super.onFailed(exception);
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
