package com.vallenix.android.module.video.awardlist;

import com.vallenix.android.uni.lotterycard.PostcardDisplayActivity;

/**
 * The wallet's "awards" entry (/lottery/awards): the scratch-card awards and postcards the user has
 * got, shown as the lottery-card display screen shows them.
 */
public class AwardListActivity extends PostcardDisplayActivity {
}
