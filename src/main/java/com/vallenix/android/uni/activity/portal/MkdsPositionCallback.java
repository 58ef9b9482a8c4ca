package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import java.util.Collection;

import unnamed.CollectionUtils;
import unnamed.PageRouter;
import unnamed.PkPositionApi;

/**
 * Picks the PK page after the position lookup that showMkdsPk starts.
 */
final class MkdsPositionCallback extends PkPositionApi
{
    private UniHomeActivity activity;
    
    MkdsPositionCallback(final UniHomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected final void onSuccess(final Object o) {
        final PKPositionInfo pkPositionInfo = (PKPositionInfo)o;
        super.onSuccess(pkPositionInfo);
        if (pkPositionInfo != null) {
            // With no saved position the user picks one first. Otherwise they go straight to PK
            // home.
            if (CollectionUtils.isEmpty((Collection)pkPositionInfo.getPositionInfo())) {
                PageRouter.toPkPositionSelect(this.activity.getBaseActivity(), pkPositionInfo);
            }
            else {
                PageRouter.toPkHome(this.activity.getBaseActivity(), pkPositionInfo);
            }
        }
    }
    
    @Override
    protected final void onFinish() {
        super.onFinish();
        // Dismisses the progress dialog opened by showMkdsPk.
        this.activity.contextDelegate.dismissDialog(ProgressDialogFragment.class);
    }
}
