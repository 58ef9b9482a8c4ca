/*
 * Connects AccountActivity to its layout. Three ids fill view fields, and all eight ids get a
 * debouncing click listener that forwards to the activity's single onClick. Each listened view is
 * also kept in a field here, so unbind can remove its listener later. unbind drops the target
 * first, so a second call throws. It then nulls the three activity fields and detaches and forgets
 * all eight listeners.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.profile.widget.AccountItemLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    private View viewAvatar;

    private View viewAccountLogistics;

    private View viewDestroyAccount;

    private View viewNick;

    private View viewPwd;

    private View viewPhoneNumber;

    private View viewAddress;

    private View viewLogout;

    /**
     * For each id the view is found once, cast to the field type where the activity has a field,
     * and given a listener. A missing id or wrong type fails during construction. The activity's
     * onClick then tells rows apart by view id.
     */
    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onClick'");
        target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", ImageView.class);
        viewAvatar = view;
        // ButterKnife's DebouncingOnClickListener suppresses further clicks on bound views until a
        // re-enable it posts to the main thread runs, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cell_account_logistics, "field 'accountLogistics' and method 'onClick'");
        target.accountLogistics = Utils.castView(view, R.id.cell_account_logistics, "field 'accountLogistics'", AccountItemLayout.class);
        viewAccountLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_item_destroy_account, "field 'destroyAccount' and method 'onClick'");
        target.destroyAccount = Utils.castView(view, R.id.account_item_destroy_account, "field 'destroyAccount'", AccountItemLayout.class);
        viewDestroyAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The remaining five ids have no activity field, so only the listener is attached and the
        // view kept for unbind.
        view = Utils.findRequiredView(source, R.id.account_item_nick, "method 'onClick'");
        viewNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_item_pwd, "method 'onClick'");
        viewPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_item_phone_number, "method 'onClick'");
        viewPhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_address, "method 'onClick'");
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.accountLogistics = null;
        target.destroyAccount = null;

        // Removing the listeners stops the views from holding the anonymous classes that capture
        // the activity.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewAccountLogistics.setOnClickListener(null);
        viewAccountLogistics = null;
        viewDestroyAccount.setOnClickListener(null);
        viewDestroyAccount = null;
        viewNick.setOnClickListener(null);
        viewNick = null;
        viewPwd.setOnClickListener(null);
        viewPwd = null;
        viewPhoneNumber.setOnClickListener(null);
        viewPhoneNumber = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
