package com.vallenix.android.module.pay.huabei.view.userinfo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.PayKeApis;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.dialog.InputUserInfoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The personal information a product asks for before it is ordered: whether the user's form is
 * filled (asked again when the user comes back to the screen); an order needs it filled.
 */
public class UserInfoRender {
    /** The form asked for before ordering. */
    private static final int FORM_BEFORE_ORDER = 1;

    private final FbActivity activity;
    private UserInfoView userInfoView;
    private String keCourse;
    private ProductInfo productInfo;
    private boolean filled;

    public UserInfoRender(FbActivity activity) {
        this.activity = activity;
    }

    public void attach(View container, UserInfoView view, String keCourse, ProductInfo productInfo) {
        this.userInfoView = view;
        this.keCourse = keCourse;
        this.productInfo = productInfo;
        ((ViewGroup) container).addView(view);
        loadStatus();
    }

    private void loadStatus() {
        PayKeApis.create().checkPayUserInfoStatus(keCourse, productInfo.getProductId(), productInfo.getContentType(), FORM_BEFORE_ORDER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    filled = rsp.isSuccess() && Boolean.TRUE.equals(rsp.getData());
                    userInfoView.render(filled);
                }, e -> userInfoView.render(false));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadStatus();
    }

    public boolean checkValid() {
        if (!filled) {
            new InputUserInfoDialog().show(activity.getSupportFragmentManager(), InputUserInfoDialog.class.getName());
        }
        return filled;
    }
}
