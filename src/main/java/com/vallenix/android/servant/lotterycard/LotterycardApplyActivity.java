/*
 * Shows the prize-claim web page, with a share button added on top. beforeLoadUrl sets the title
 * and hides the button, and shows it only when the intent carries a lottery card type. A click
 * makes a lazily built ShareAgent fetch share info for that type and award id. When the info
 * arrives, the agent opens a ShareDialogFragment whose delegate sends each share channel back to
 * the same agent.
 */
package com.vallenix.android.servant.lotterycard;

import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.vallenix.android.servant.api.addon.GetShareInfoApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.ShareInfo;
import com.vallenix.android.servant.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.servant.util.ShareAgent;

public class LotterycardApplyActivity extends WebBrowseActivity {
	
	private int lotteryCardType;
	private int lotteryCardAwardId;
	
	private ShareAgent shareAgent;

    /**
     * Each channel goes through getShareAgent, so the dialog uses the agent that fetched the share
     * info. Weibo and the other channels also pass the package and class of the app the user
     * chose.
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
        public void onWeiboShareClick(String appPackage, String appClassName) {
            getShareAgent().shareWithWeibo(getActivity(), appPackage, appClassName);
        }

        @Override
        public void onOtherShareClick(String appPackage, String appClassName) {
            getShareAgent().shareWithOther(getActivity(), appPackage, appClassName);
        }
    };
    
    @ViewId(R.id.checked_right)
    private View shareButton;
	
	@Override
	protected void beforeLoadUrl() {
		titleBar.setTitle(R.string.award);
		shareButton.setVisibility(View.GONE);
		
		// -1 means the extra is missing. The button then stays GONE, and lotteryCardAwardId keeps
		// its default of 0.
		lotteryCardType = getIntent().getIntExtra("lottery_card_type", -1);
		if (lotteryCardType != -1) {
			// The award id is read only when a type is present, because only the share request
			// uses it.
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
	 * Built on first use and reused afterwards. buildGetShareInfoApi reads the two fields when the
	 * request is made, so it sees the values set in beforeLoadUrl.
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
        			// If the share info is null, no dialog is shown and nothing else happens.
        			if (shareInfo != null) {		
        				ShareDialogFragment shareDialog = mContextDelegate.showDialog(ShareDialogFragment.class);
        				shareDialog.setDelegate(shareDialogDelegate);
                   }
        		}
        		
        		@Override
        		protected String getShareImageUrl(ShareInfo shareInfo) {
        			// The shared image URL comes from the shared id in the fetched info, not from
        			// the intent extras.
        			return ApeUrl.getLotteryCardUrl(shareInfo.getSharedId());
        		}
        	};
        }
        return shareAgent;
    }
}
