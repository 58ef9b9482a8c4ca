/*
 * Shows the award page in the inherited web view and, when the launching intent carries a lottery
 * card type, offers a share button for that card. beforeLoadUrl reads the card type and award id
 * from the intent extras. A click on the button asks the lazily built ShareAgent to fetch share
 * info, and that request is built from those two values. When the share info arrives non-null, a
 * ShareDialogFragment is shown and given shareDialogDelegate, which sends each share target click
 * back to the same agent.
 */
package com.vallenix.android.uni.lotterycard;

import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.vallenix.android.uni.api.addon.GetShareInfoApi;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.data.ShareInfo;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.util.ShareAgent;

public class LotterycardApplyActivity extends WebBrowseActivity {

    /**
     * Hidden at the start of beforeLoadUrl and shown again only when the intent has a card type
     * extra.
     */
    @ViewId(R.id.checked_right) 
    private View shareButton;
    
    private int lotteryCardType;
    private int lotteryCardAwardId;
    
    /**
     * Every callback goes through getShareAgent(), which returns the cached instance, so the
     * dialog shares with the agent that fetched the share info.
     */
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
        public void onWeiboShareClick(String packageName, String activityName) {
            getShareAgent().shareWithWeibo(getActivity(), packageName, activityName);
        }
        @Override
        public void onOtherShareClick(String packageName, String activityName) {
            getShareAgent().shareWithOther(getActivity(), packageName, activityName);
        }
    };
    
    @Override
    protected void beforeLoadUrl() {
        titleBar.setTitle(R.string.award);
        shareButton.setVisibility(View.GONE);

        // -1 marks a missing extra. Without a card type the button stays hidden and gets no
        // listener, so the share flow cannot start. The award id is read only in this case and is
        // -1 if absent.
        lotteryCardType = getIntent().getIntExtra("lottery_card_type", -1);
        if (lotteryCardType != -1 ) {
            lotteryCardAwardId = getIntent().getIntExtra("lottery_card_award_id", -1);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getShareAgent().getShareInfoAsync(getActivity());
                }
            });
            shareButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void afterLoadUrl() {
        super.afterLoadUrl();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.lotterycard_apply_browse;
    }

    /**
     * Built on first use and reused after that. It reads lotteryCardType and lotteryCardAwardId
     * when it builds its request, so beforeLoadUrl must have set them first.
     */
    private ShareAgent shareAgent;
    
    /**
     * @return the shareAgent
     */
    private ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                protected GetShareInfoApi buildGetShareInfoApi() {
                    return GetShareInfoApi.newGetLotteryShareInfoApi(lotteryCardType, lotteryCardAwardId);
                }
                @Override
                protected void onGetShareInfo(ShareInfo shareInfo) {
                    // A null result shows no dialog, so the share targets are only offered once
                    // share info exists.
                    if (shareInfo != null) {
                        ShareDialogFragment fragment = mContextDelegate.showDialog(ShareDialogFragment.class);
                        fragment.setDelegate(shareDialogDelegate);
                    }
                }
                @Override
                protected String getShareImageUrl(ShareInfo shareInfo) {
                    return ApeUrl.getLotteryCardUrl(shareInfo.getSharedId());
                }
            };
        }
        return shareAgent;
    }
}
