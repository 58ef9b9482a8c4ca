/*
 * Forwards the home banner's four click callbacks to navigation helpers, each using the owning
 * home activity's base activity as the navigation context. Content clicks also pass the configured
 * course prefix and the fixed source tag "banner" along with the clicked item id.
 */
package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.uni.ui.home.BannerView;

import unnamed.BannerConfig;
import unnamed.ExamLauncher;
import unnamed.PageRouter;

final class BannerListener implements BannerView.OnBannerClickListener
{
    /**
     * Held for the listener's whole lifetime; every callback reads the base activity from it at
     * click time rather than at construction.
     */
    private UniHomeActivity activity;
    
    BannerListener(final UniHomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onContentClick(final long id) {
        final String prefix = BannerConfig.getInstance().getCoursePrefix();
        ExamLauncher.toBannerContent(this.activity.getBaseActivity(), prefix, id, "banner");
    }
    
    @Override
    public final void onEnrollClick() {
        PageRouter.toMkdsSignPage(this.activity.getBaseActivity(), "from.banner");
    }
    
    @Override
    public final void onMkdsClick() {
        PageRouter.toMkdsHome(this.activity.getBaseActivity());
    }
    
    @Override
    public final void onUrlClick(final String s) {
        ExamLauncher.toWebPage(this.activity.getBaseActivity(), "", s);
    }
}
