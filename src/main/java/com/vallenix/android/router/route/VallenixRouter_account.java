package com.vallenix.android.router.route;

import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.activity.portal.LoginRegisterActivity;
import com.vallenix.android.uni.activity.profile.AccountDestroyActivity;
import com.vallenix.android.uni.activity.profile.EditPasswordActivity;
import com.vallenix.android.uni.activity.profile.NickEditActivity;
import com.vallenix.android.uni.activity.profile.SafetyVerificationActivity;
import com.vallenix.android.uni.activity.register.RetrievePasswordActivity;
import com.vallenix.android.uni.activity.register.RegisterMobileActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginRouter;
import unnamed.RouteProvider;

/**
 * Route table for the start: the login flow's entry (a ROUTING class that picks home or login),
 * the login screen, the screen that offers login, registration and the other sign-ins, home and the
 * registration with a mobile number. A new list is built on every call.
 */
public class VallenixRouter_account implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta(LoginRouter.PATH, Integer.MAX_VALUE, LoginRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/login", Integer.MAX_VALUE, LoginActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/login_register", Integer.MAX_VALUE, LoginRegisterActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/home", Integer.MAX_VALUE, HomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/register/mobile", Integer.MAX_VALUE, RegisterMobileActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/account/nick/edit", Integer.MAX_VALUE, NickEditActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/account/login/password/reset", Integer.MAX_VALUE, EditPasswordActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/account/password/retrieve", Integer.MAX_VALUE, RetrievePasswordActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/account/destroy", Integer.MAX_VALUE, AccountDestroyActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/account/user/verify_account", Integer.MAX_VALUE, SafetyVerificationActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
