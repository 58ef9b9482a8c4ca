package com.vallenix.android.module.vip.pay.huabei;

import com.vallenix.android.module.vip.pay.MemberPayActivity;

/**
 * Buying a membership (/member/pay), under the name the member route table gives it: the tree's
 * {@link MemberPayActivity}.
 */
public class PayActivity extends MemberPayActivity {
}
