/*
 * Five-page first-run guide in which only the last page carries a delegate. That delegate stores
 * the install-guide flag, opens the login screen and closes the guide. onFragmentCreated attaches
 * the same delegate to a last page that the fragment manager recreates.
 */
package com.vallenix.android.servant.activity.guide;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.InstallGuideFragment;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class InstallGuideActivity extends BaseGuideActivity {
    /**
     * Held in a field so the page built in getFragments and a restored page share one delegate
     * instance.
     */
    private InstallGuideFragment.InstallGuideFragmentDelegate lastPageDelegate = new InstallGuideFragment.InstallGuideFragmentDelegate() {
        @Override
        public void onNextClick() {
            // The flag is stored first, then login opens and this screen finishes.
            getCommonLogic().setInstallGuideIKnow();
            ActivityUtils.toLogin(getActivity());
            InstallGuideActivity.this.finish();
        }
    };

    @Override
    protected BaseFragment[] getFragments() {
        return new BaseFragment[] {
                InstallGuideFragment.newInstance(R.drawable.install_guide_0, R.string.install_guide_title_0, R.string.install_guide_desc_0),
                InstallGuideFragment.newInstance(R.drawable.install_guide_1, R.string.install_guide_title_1, R.string.install_guide_desc_1),
                InstallGuideFragment.newInstance(R.drawable.install_guide_2, R.string.install_guide_title_2, R.string.install_guide_desc_2),
                InstallGuideFragment.newInstance(R.drawable.install_guide_3, R.string.install_guide_title_3, R.string.install_guide_desc_3),
                InstallGuideFragment.newInstance(R.drawable.install_guide_4, R.string.install_guide_title_4, R.string.install_guide_desc_4)
                        .setDelegate(lastPageDelegate),
        };
    }

    /** The last page the fragment manager brings back (after the screen was recreated) gets its delegate again. */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);
        // The last page is recognised only by its "title" argument matching install_guide_title_4,
        // so changing that page's title resource means changing this check too.
        if (fragment instanceof InstallGuideFragment
                && fragment.getArguments().getInt("title") == R.string.install_guide_title_4) {
            ((InstallGuideFragment) fragment).setDelegate(lastPageDelegate);
        }
    }
}
