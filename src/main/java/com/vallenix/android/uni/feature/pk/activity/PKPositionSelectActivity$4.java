package com.vallenix.android.uni.feature.pk.activity;

import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.uni.feature.mkds.view.MkdsPositionSpinner;

import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PositionListApi;

/**
 * Fetches the children of the position picked at spinner level `level`. A non-empty result adds a
 * spinner at level + 1 and disables finish until a leaf is chosen. An empty result changes
 * nothing.
 */
final class PKPositionSelectActivity$4 extends PositionListApi {
    private PKPositionSelectActivity activity;
    private long id;
    private int level;

    PKPositionSelectActivity$4(PKPositionSelectActivity activity, long id, int level) {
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
        if (!CollectionUtils.isEmpty((Collection) results) && spinner != null
                && spinner.getSelectedPosition() != null && spinner.getSelectedPosition().getPositionId() == id) {
            activity.addPositionSpinner(level + 1, results);
            activity.setFinishEnabled(false);
        }
    }
}
