package com.vallenix.android.uni.feature.pk.activity;

import android.view.View;

import unnamed.StatsTracker;

final class PKPositionSelectActivity$2 implements View.OnClickListener {
    private PKPositionSelectActivity activity;

    PKPositionSelectActivity$2(PKPositionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        StatsTracker.getInstance().track("pk_position_page", "attend", "");
        // The dialog class follows hasPositionInfo, so $5.onFinish dismisses the same one.
        if (activity.hasPositionInfo) {
            activity.contextDelegate.showDialog(PKPositionSelectActivity.AddPositionDialog.class, null);
        } else {
            activity.contextDelegate.showDialog(PKPositionSelectActivity.EnrollDialog.class, null);
        }
        // currentPosition is the deepest chosen level. onPositionSelected sets it, or $3 when it
        // restores an earlier selection.
        final long positionId = activity.currentPosition.getPositionId();
        if (positionId != 0) {
            new PKPositionSelectActivity$5(activity, positionId).call(activity.getActivity());
        }
    }
}
