/*
 * Shows a web page under a rank bar whose title toggle switches between two URLs: the inherited
 * `url` and the `url_checked` extra. After every load it asks a lazily built ShareAgent for share
 * info, and the result decides whether the bar's share button is shown. The agent's request and
 * image URL depend on `currType` and `courseId`, so switching the toggle discards the agent and
 * the next use builds one for the new type. Share dialog choices are routed to the same agent, and
 * its images are cleared on destroy.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.addon.GetShareInfoApi;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.ShareInfo;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.ui.bar.RankBar;
import com.vallenix.android.uni.util.ShareAgent;

public class RankBrowseActivity extends WebBrowseActivity {
    /**
     * Created only by getShareAgent and set back to null on each toggle, so any later call
     * rebuilds it with the current `currType`.
     */
    private ShareAgent shareAgent;

    private String urlChecked;
    /**
     * Defaults to 0 when the extra is missing, and is only used to build the share image URL.
     */
    private int courseId;
    /**
     * 0 while the title is unchecked and 1 while checked; it is read when the share info request
     * is built.
     */
    private int currType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        urlChecked = getIntent().getStringExtra("url_checked");
        courseId = getIntent().getIntExtra("course_id", 0);
        ((RankBar) findViewById(R.id.rank_bar)).setDelegate(rankBarDelegate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agent exists only if a load or share action already created it.
        if (shareAgent != null) {
            shareAgent.clearImages();
            shareAgent = null;
        }
    }

    @Override
    protected void afterLoadUrl() {
        // The reply arrives later in onGetShareInfo, which shows or hides the share button.
        getShareAgent().getShareInfoAsync(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_browse;
    }

    private RankBar.RankBarDelegate rankBarDelegate = new RankBar.RankBarDelegate() {

        @Override
        public void onTitleClick(boolean checked) {
            ((RankBar) findViewById(R.id.rank_bar)).toggleShare(false);

            // For example, checking the title sets 1 and loads `urlChecked`, and unchecking sets 0
            // and reloads `url`.
            currType = checked ? 1 : 0;
            // share info depends on the type, so a new agent is needed
            if (shareAgent != null) {
                shareAgent.clearImages();
            }
            // This must happen after `currType` is updated and before afterLoadUrl, so that
            // afterLoadUrl builds an agent whose request uses the new type.
            shareAgent = null;
            if (checked) {
                webView.loadUrl(urlChecked);
            } else {
                webView.loadUrl(url);
            }
            afterLoadUrl();
        }

        @Override
        public void onShareClick() {
            // The delegate is attached to the fragment that showDialog returns, after it has been
            // shown.
            ShareDialogFragment fragment = mContextDelegate.showDialog(ShareDialogFragment.class);
            fragment.setDelegate(shareDialogDelegate);
        }
    };

    private ShareDialogFragment.ShareDialogDelegate shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {

        @Override
        public void onWeChatSessionClick() {
            // Each share action goes through getShareAgent, so it creates an agent if none exists
            // yet.
            getShareAgent().shareWithWeChatSession(getActivity());
        }

        @Override
        public void onWeChatTimelineClick() {
            getShareAgent().shareWithWeChatTimeline(getActivity());
        }

        @Override
        public void onWeiboShareClick(String pkgName, String className) {
            getShareAgent().shareWithWeibo(getActivity(), pkgName, className);
        }

        @Override
        public void onOtherShareClick(String pkgName, String className) {
            getShareAgent().shareWithOther(getActivity(), pkgName, className);
        }
    };

    private ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {

                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    // Reads `currType` when the agent asks for its API, which is why the agent is
                    // replaced on every toggle.
                    return GetShareInfoApi.newGetRankReportShareInfoApi(currType);
                }

                @Override
                protected void onGetShareInfo(ShareInfo shareInfo) {
                    ((RankBar) findViewById(R.id.rank_bar)).toggleShare(shareInfo != null && shareInfo.getSharedId() != null);
                }

                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    // Combines the course id from the intent with the shared id from the fetched
                    // info.
                    return CourseUrl.getShareReportImageUrl(courseId, shareInfo.getSharedId());
                }
            };
        }
        return shareAgent;
    }
}
