/*
 * Supplies the base guide activity with no pages: createFragments returns an empty fragment array.
 */
package com.vallenix.android.uni.activity.guide;

import com.vallenix.android.base.activity.BaseFragment;

public class InstallGuideActivity extends BaseGuideActivity {

    @Override
    protected BaseFragment[] createFragments() {
        return new BaseFragment[0];
    }
}
