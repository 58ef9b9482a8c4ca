/*
 * Holds the award cards and postcard packages of a lottery query. PostcardDisplayActivity reads
 * the length of both arrays, so both are expected to be set.
 */
package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.data.BaseData;

public class LotteryResult extends BaseData {

    private AwardCard[] awardCards;
    private PostCardPackage[] postCardPackages;

	public AwardCard[] getAwardCards() {
		return awardCards;
	}
	public void setAwardCards(AwardCard[] awardCards) {
		this.awardCards = awardCards;
	}
	public PostCardPackage[] getPostCardPackages() {
		return postCardPackages;
	}
	public void setPostCardPackages(PostCardPackage[] postCardPackages) {
		this.postCardPackages = postCardPackages;
	}


}
