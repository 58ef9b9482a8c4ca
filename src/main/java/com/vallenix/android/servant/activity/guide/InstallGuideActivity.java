package com.vallenix.android.servant.activity.guide;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.InstallGuideFragment;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * Five-page guide. Only the last page has a delegate, so only it can leave the guide.
 */
public class InstallGuideActivity extends BaseGuideActivity {
    @Override
    protected BaseFragment[] getFragments() {
        return new BaseFragment[] {
                InstallGuideFragment.newInstance(R.drawable.install_guide_0, R.string.install_guide_title_0, R.string.install_guide_desc_0),
                InstallGuideFragment.newInstance(R.drawable.install_guide_1, R.string.install_guide_title_1, R.string.install_guide_desc_1),
                InstallGuideFragment.newInstance(R.drawable.install_guide_2, R.string.install_guide_title_2, R.string.install_guide_desc_2),
                InstallGuideFragment.newInstance(R.drawable.install_guide_3, R.string.install_guide_title_3, R.string.install_guide_desc_3),
                InstallGuideFragment.newInstance(R.drawable.install_guide_4, R.string.install_guide_title_4, R.string.install_guide_desc_4)
                        .setDelegate(new InstallGuideFragment.InstallGuideFragmentDelegate() {
                            @Override
                            public void onNextClick() {
                                // The guide is marked as seen before login opens. The guide is
                                // then finished so back does not return to it.
                                getCommonLogic().setInstallGuideIKnow();
                                ActivityUtils.toLogin(getActivity());
                                InstallGuideActivity.this.finish();
                            }
                        }),
        };
    }
}
