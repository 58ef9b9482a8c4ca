package com.vallenix.android.ke.my.detail.help;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

/**
 * How to join a lecture's QQ group (/episode/joinGroup/help/qq): the steps, with the group's
 * number when the caller gives it ("qq.number", as uni's ActivityUtils.toJoinQQGroupHelp passes it).
 */
@Route("/episode/joinGroup/help/qq")
public class JoinQQGroupHelpActivity extends BaseActivity {

    @RequestParam("qq.number")
    public String qqGroupNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_join_group_help_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_join_qq_group_help_title);
        String steps = getString(R.string.ke_join_qq_group_help_steps);
        if (qqGroupNumber != null && !qqGroupNumber.isEmpty()) {
            steps = getString(R.string.ke_join_group_number, qqGroupNumber) + "\n" + steps;
        }
        ((TextView) findViewById(R.id.join_group_help_text)).setText(steps);
    }
}
