/*
 * Dismisses the one-time PK entrance guide overlay. It removes the inflated guide view held since
 * construction from the root container, then broadcasts the mask-removal action that undoes the
 * "home.tab.mask.on" sent when the overlay was added.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;

final class PkGuideClickListener implements View.OnClickListener
{
    private UniHomeActivity activity;
    private View view;
    
    PkGuideClickListener(final UniHomeActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.rootContainer.removeView(this.view);
        this.activity.contextDelegate.sendLocalBroadcast("home.tab.mask.remove");
    }
}
