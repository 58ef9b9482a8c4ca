/*
 * About screen that shows the app version, an update entry, and links to intro, feedback, survey
 * and a dialable phone number. Stored version info decides both the look of the version cell and
 * what tapping it does: update directly, show the update dialog, or toast that nothing is new. The
 * intro entry exists only in the gaokao configuration.
 */
package com.vallenix.android.servant.activity.profile;

import com.vallenix.android.uni.activity.profile.NpsActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.util.FbActivityUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.fragment.dialog.UpdateDialogFragment;
import com.vallenix.android.servant.ui.SectionItemActionCell;
import com.vallenix.android.servant.ui.SectionItemTextCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class AboutActivity extends BaseActivity {
    @ViewId(R.id.text_version)
    private TextView textVersion;
    @ViewId(R.id.text_phone_number)
    private TextView textPhoneNumber;

    @ViewId(R.id.cell_version)
    private SectionItemActionCell versionCell;
    @ViewId(R.id.cell_intro)
    private SectionItemTextCell introCell;
    @ViewId(R.id.cell_feedback)
    private SectionItemTextCell feedbackCell;
    @ViewId(R.id.cell_nps)
    private SectionItemTextCell npsCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the about page as visited before any views are set up.
        getCommonLogic().setAboutVisited();
        initViews();
    }

    private void initViews() {
        String version = AppConfig.getInstance().getVersionName();
        textVersion.setText(getString(R.string.about_version, version));

        // Read once from preferences and captured by the click listener, so later changes to the
        // stored info are not seen until the activity is recreated.
        final VersionInfo versionInfo = getDataSource().getPrefStore().getVersionInfo();
        renderVersion(appHasNewVersion(versionInfo));
        versionCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logButtonClick("关于", "版本");
                // With a new version, a blank change log starts the client update directly, while
                // a non-blank one shows the update dialog. Without a new version, a toast appears
                // instead.
                if (appHasNewVersion(versionInfo)) {
                    if (StringUtils.isBlank(versionInfo.getChangeLog())) {
                        FbRuntime.getInstance().updateClient();
                    } else {
                        UpdateDialogFragment.showUpdateDialogIfNeed(mContextDelegate, true);
                    }
                } else {
                    UIUtils.toast(R.string.user_version_no_new_tip);
                }
            }
        });

        AppConfig config = AppConfig.getInstance();
        // Only the gaokao configuration gets a clickable intro that opens the intro URL in the
        // in-app browser; every other configuration hides the cell.
        if (config.isGaokao()) {
            introCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.toWebBrowse(getActivity(), getString(R.string.user_center_intro), ApeUrl.getIntroUrl(), false);
                }
            });
        } else {
            introCell.setVisibility(View.GONE);
        }

        feedbackCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logButtonClick("关于", "问题反馈");
                ActivityUtils.startActivity(getActivity(), FeedbackActivity.class);
            }
        });

        npsCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logButtonClick("关于", "满意度调查");
                ActivityUtils.startActivity(getActivity(), NpsActivity.class);
            }
        });

        // The number comes from a string resource and is handed to the dialer on tap.
        final String number = getString(R.string.about_content_phone_number);
        textPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbActivityUtils.toDial(AboutActivity.this, number);
            }
        });
    }

    /**
     * Treats missing version info as no new version.
     */
    private boolean appHasNewVersion(VersionInfo versionInfo) {
        return versionInfo != null && versionInfo.hasNewVersion();
    }

    private void renderVersion(boolean hasNew) {
        if (hasNew) {
            // A new version adds the update icon to the right of the label with 4 dp padding.
            // Otherwise all compound drawables are cleared, removing any earlier icon.
            versionCell.getLabelView().setCompoundDrawablePadding(UIUtils.dip2pix(4));
            versionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_update_new, 0);
        } else {
            versionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String s = hasNew ? getString(R.string.user_version_new_tip) : getString(R.string.user_version_no_new_tip);
        // The action text and its highlight flag both follow hasNew.
        versionCell.renderAction(s, hasNew);
    }

    @Override
    protected int getWindowBgResId() {
        return R.color.profile_bg_window;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
