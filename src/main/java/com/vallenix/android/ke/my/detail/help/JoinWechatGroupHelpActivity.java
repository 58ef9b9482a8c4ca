package com.vallenix.android.ke.my.detail.help;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * How to join a lecture's WeChat group (/episode/joinGroup/help/wechat/{courseId}/{contentId}):
 * the steps for the course and content the group belongs to.
 */
@Route("/episode/joinGroup/help/wechat/{courseId}/{contentId}")
public class JoinWechatGroupHelpActivity extends BaseActivity {

    @PathVariable
    public int courseId;
    @PathVariable
    public long contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_join_group_help_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_join_wechat_group_help_title);
        ((TextView) findViewById(R.id.join_group_help_text)).setText(R.string.ke_join_wechat_group_help_steps);
    }
}
