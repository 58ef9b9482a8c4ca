/*
 * Account details screen that always shows the login account. Account type and expiry time are
 * shown only when the app configuration is not free.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.ui.SectionItemTextCell;
import com.vallenix.android.servant.util.AccountUtils;

public class AccountInfoActivity extends BaseActivity {
    @ViewId(R.id.cell_account)
    private SectionItemTextCell accountCell;

    @ViewId(R.id.cell_account_type)
    private SectionItemTextCell accountTypeCell;
    @ViewId(R.id.cell_expired_time)
    private SectionItemTextCell expiredTimeCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        accountCell.renderContent(getUserLogic().getUserAccount());
        User user = getUserLogic().getLoginUser();
        // Free configurations hide both type and expiry cells. Otherwise both are filled from the
        // login user through AccountUtils.
        if(AppConfig.getInstance().getConfig().isFree()){
            accountTypeCell.setVisibility(View.GONE);
            expiredTimeCell.setVisibility(View.GONE);
        }else{
            accountTypeCell.renderContent(AccountUtils.getAccountType(user));
            expiredTimeCell.renderContent(AccountUtils.getAccountExpireTime(user));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }
}
