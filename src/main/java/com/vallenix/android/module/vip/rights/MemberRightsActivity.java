package com.vallenix.android.module.vip.rights;

import com.vallenix.android.module.vip.membercenter.MemberActivity;

/**
 * The member centre (/member/rights, /member/center, /{coursePrefix}/member/center,
 * /{coursePrefix2}/member), under the name the member route table gives it: the tree's
 * {@link MemberActivity}.
 */
public class MemberRightsActivity extends MemberActivity {
}
