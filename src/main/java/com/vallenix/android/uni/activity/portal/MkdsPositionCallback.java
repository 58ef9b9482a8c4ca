/*
 * Completes the flow started by UniHomeActivity.showMkdsPk. On success it routes to the position
 * setup page when the returned position list is empty, or to the PK page otherwise. On finish it
 * dismisses the progress dialog that showMkdsPk opened before making this request.
 */
package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

import java.util.Collection;

import unnamed.CollectionUtils;
import unnamed.PageRouter;
import unnamed.PKPositionApi;

final class MkdsPositionCallback extends PKPositionApi
{
    private UniHomeActivity activity;
    
    MkdsPositionCallback(final UniHomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected final void onSuccess(final PKPositionInfo pkPositionInfo) {
        super.onSuccess(pkPositionInfo);
        // A null result navigates nowhere.
        if (pkPositionInfo != null) {
            if (CollectionUtils.isEmpty((Collection)pkPositionInfo.getPositionInfo())) {
                PageRouter.openPositionSetup(this.activity.getBaseActivity(), pkPositionInfo);
            }
            else {
                PageRouter.openPkPage(this.activity.getBaseActivity(), pkPositionInfo);
            }
        }
    }
    
    @Override
    protected final void onFinish() {
        super.onFinish();
        this.activity.contextDelegate.dismissDialog(ProgressDialogFragment.class);
    }
}
