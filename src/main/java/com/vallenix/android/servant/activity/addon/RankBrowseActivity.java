/*
 * Extends the web browse screen with a two-tab rank title bar and report sharing. Tapping a tab
 * loads either the "url_checked" page or the url field, records the tab as currType, and starts
 * fetching share info through a ShareAgent built on demand. The bar's share button stays hidden
 * until share info with a shared id arrives. The share dialog sends each channel to that same
 * agent.
 */
package com.vallenix.android.servant.activity.addon;

import android.os.Bundle;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.servant.ui.bar.RankBar;
import com.vallenix.android.servant.util.ShareAgent;

public class RankBrowseActivity extends WebBrowseActivity {
    private String urlChecked;

    private int courseId;

    private ShareAgent shareAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }
    private void init() {
        urlChecked = getIntent().getStringExtra("url_checked");
        courseId = getIntent().getIntExtra("course_id", 0);

        ((RankBar) titleBar).setDelegate(rankBarDelegate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The agent's images are cleared before the agent is dropped along with the activity.
        if (shareAgent != null) {
            shareAgent.clearImages();
            shareAgent = null;
        }
    }

    @Override
    protected void afterLoadUrl() {
        getShareAgent().getShareInfoAsync(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_browse;
    }

    private ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    // currType is read when the API is built, so it reflects the tab selected at
                    // that moment: 1 for the right tab, 0 for the left.
                    return GetShareInfoApi.newGetRankReportShareInfoApi(currType);
                }

                @Override
                protected void onGetShareInfo(ShareInfo shareInfo) {
                    ((RankBar) titleBar).toggleShare(shareInfo != null && shareInfo.getSharedId() != null);
                }

                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    // The share image URL combines the "course_id" extra (0 when absent) with the
                    // shared id.
                    return CourseUrl.getShareReportImageUrl(courseId, shareInfo.getSharedId());
                }
            };
        }
        return shareAgent;
    }

    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
        @Override
        public void onWeChatSessionClick() {
            getShareAgent().shareWithWeChatSession(getActivity());
        }

        @Override
        public void onWeChatTimelineClick() {
            getShareAgent().shareWithWeChatTimeline(getActivity());
        }

        @Override
        public void onWeiboShareClick(String packageName, String className) {
            getShareAgent().shareWithWeibo(getActivity(), packageName, className);
        }

        @Override
        public void onOtherShareClick(String packageName, String className) {
            getShareAgent().shareWithOther(getActivity(), packageName, className);
        }
    };

    private RankBar.RankBarDelegate rankBarDelegate = new RankBar.RankBarDelegate() {
        @Override
        public void onTitleClick(boolean isRight) {
            ((RankBar) titleBar).toggleShare(false);

            // Share is hidden first so that it reappears only once share info for the newly chosen
            // tab arrives. Discarding the agent makes afterLoadUrl build a new one.
            currType = isRight ? 1 : 0;
            shareAgent = null;
            if (isRight) {
                webView.loadUrl(urlChecked);
            } else {
                webView.loadUrl(url);
            }

            afterLoadUrl();
        }

        @Override
        public void onShareClick() {
            // The dialog's clicks are sent to shareDialogDelegate.
            ShareDialogFragment fragment = mContextDelegate.showDialog(ShareDialogFragment.class);
            fragment.setDelegate(shareDialogDelegate);
        }
    };

    /**
     * The delegates above read this only when they are invoked, so declaring it after them does no
     * harm.
     */
    private int currType = 0;
}
