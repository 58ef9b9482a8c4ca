/*
 * Checkout screen for a VIP lecture product. onCreate stores the product in a LecturePayViewModel
 * and loads pre-order info; on success setupViews builds the optional address and user-info
 * renders and the product, coupon, invitation, channel and pay-bar views, all sharing that view
 * model. A pay-bar click runs submitOrder, which validates and then calls payViewModel.pay. When
 * the pre-order requires an agreement that is not yet signed, submitOrder instead fetches the
 * agreement URL and opens the agreement page with request code 640. A positive result there leads
 * to signAgreement2, which records the signed id and calls submitOrder again.
 */
package com.vallenix.android.module.vip_lecture.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.view.address.AddressView;
import com.vallenix.android.module.pay.huabei.view.address.AddressViewRender;
import com.vallenix.android.module.pay.huabei.view.invite.InvitationCodeView;
import com.vallenix.android.module.pay.huabei.view.userinfo.UserInfoRender;
import com.vallenix.android.module.pay.huabei.view.userinfo.UserInfoView;
import com.vallenix.android.module.vip_lecture.buy.data.VIPLectureProductInfo;
import com.vallenix.android.module.pay.data.PreOrderInfoWrapper;
import com.vallenix.android.module.pay.data.SignAgreement;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.Collections;

import unnamed.ContentViewBinder;
import unnamed.CouponRender;
import unnamed.LecturePayViewModel;
import unnamed.NumberFormatUtils;
import unnamed.PayBarRender;
import unnamed.PayChannelRender;
import unnamed.PayChannelView;
import unnamed.PreOrderInfoUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ResponseObserver;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UiSchedulers;
import com.vallenix.android.servant.R;
import unnamed.BackgroundSchedulers;

public class VIPLecturePayActivity extends BaseActivity {

    @RequestParam
    String keCourse;
    @RequestParam
    VIPLectureProductInfo productInfo;
    @RequestParam
    String source;
    LecturePayViewModel payViewModel;
    AddressViewRender addressViewRender;
    UserInfoRender userInfoRender;
    InvitationCodeView invitationCodeView;
    CouponRender couponRender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a product there is nothing to price, so the screen toasts and finishes before
        // the view model is created.
        if (productInfo == null) {
            showLoadError();
            return;
        }
        // The product must be in the view model before loading, because submitOrder and
        // signAgreement2 read it back through getProductInfo().getValue().
        payViewModel = ViewModelProviders.of(this).get(LecturePayViewModel.class);
        payViewModel.setProductInfo(productInfo);
        loadPreOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each render exists only when setupViews created it, so the null checks skip parts this
        // order does not use; each render receives every result along with its request code.
        if (addressViewRender != null) {
            addressViewRender.onActivityResult(requestCode, resultCode, data);
        }
        if (userInfoRender != null) {
            userInfoRender.onActivityResult(requestCode, resultCode, data);
        }
        if (couponRender != null) {

            couponRender.onActivityResult(requestCode, resultCode, data);
        }
        // 640 is the request code of the agreement page
        if (640 == requestCode) {
            // Only RESULT_OK is acted on; a RESULT_OK without a true "agreement" extra sets
            // agreementSigned to false and signs nothing.
            if (Activity.RESULT_OK == resultCode) {
                payViewModel.agreementSigned = data.getBooleanExtra("agreement", false);
                if (payViewModel.agreementSigned) {
                    signAgreement2();
                }
            }
        }
    }

    private void loadPreOrder() {
        // This progress dialog is dismissed in both the success and the error branch of
        // fetchPreOrder.
        getDialogManager().showProgress(getActivity(), "");
        fetchPreOrder(productInfo);
    }

    private void fetchPreOrder(ProductInfo info) {
        payViewModel.loadPreOrderInfo(keCourse).subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ApiObserver<PreOrderInfoWrapper>() {
                    @Override
                    public void onSuccess(PreOrderInfoWrapper preOrderInfoWrapper) {
                        getDialogManager().dismissProgress();
                        // preOrderInfo is stored before the views are built, because submitOrder
                        // and signAgreement2 later read the agreement requirements from it.
                        payViewModel.preOrderInfo = preOrderInfoWrapper;
                        setupViews(info, preOrderInfoWrapper);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getDialogManager().dismissProgress();
                        showLoadError();
                    }
                });
    }

    /**
     * Serves both the missing-product case and a failed pre-order load; either way the screen
     * closes.
     */
    private void showLoadError() {
        ToastUtils.show("加载失败");
        finish();
    }

    private void setupViews(ProductInfo productInfo, PreOrderInfoWrapper wrapper) {
        // Address and user-info renders are created only when the pre-order asks for them; a null
        // field later tells submitOrder and onActivityResult to skip them.
        if (PreOrderInfoUtils.requiresAddress(wrapper)) {
            // address view
            addressViewRender = new AddressViewRender(this);
            addressViewRender.attach(findViewById(R.id.pay_address_stub), new AddressView(this));
        }
        if (PreOrderInfoUtils.requiresUserInfo(wrapper)) {
            // user info
            userInfoRender = new UserInfoRender(this);
            userInfoRender.attach(findViewById(R.id.pay_user_info_stub), new UserInfoView(this), keCourse, productInfo);
        }

        // product info
        new ContentViewBinder(findViewById(R.id.pay_content_area))
                .setText(R.id.product_title, productInfo.getTitle())
                .setText(R.id.product_price, String.format("¥%s", NumberFormatUtils.format(productInfo.getPrice(), 2)));

        // coupon view
        couponRender = new CouponRender(this, keCourse, payViewModel, findViewById(R.id.lecture_pay_coupon));
        // invitation code view
        invitationCodeView = findViewById(R.id.lecture_pay_invite);
        // The invitation view is hidden unless the product enables invite codes, but it is given
        // the view model either way.
        invitationCodeView.setVisibility(productInfo.isInviteCodeEnable() ? View.VISIBLE : View.GONE);
        invitationCodeView.setViewModel(this, payViewModel, keCourse);
        // channel view
        new PayChannelRender(this, payViewModel, findViewById(R.id.pay_channel));
        // pay bar
        new PayBarRender(this, payViewModel, findViewById(R.id.pay_bar)).setPayClickListener(this::onPayBarClick);
    }

    private void onPayBarClick(View v) {
        submitOrder();
    }

    private void submitOrder() {
        // Checks run in order: payable, address valid, user info valid, agreement signed. Any
        // failing check returns without building a request.
        if (!payViewModel.isPayable()) {
            return;
        }
        if (addressViewRender != null) {
            if (!addressViewRender.checkValid()) {
                return;
            }
        }
        if (userInfoRender != null) {
            if (!userInfoRender.checkValid()) {
                return;
            }
        }
        ProductInfo productInfo = (ProductInfo) payViewModel.getProductInfo().getValue();

        // An unsigned required agreement diverts to fetchAgreementUrl, then the agreement page,
        // onActivityResult and signAgreement2, which calls submitOrder again.
        if (PreOrderInfoUtils.requiresAgreement(payViewModel.preOrderInfo)) {
            if (!payViewModel.agreementSigned) {
                fetchAgreementUrl(productInfo, PreOrderInfoUtils.getPreOrderInfo(payViewModel.preOrderInfo).getAgreementId());
                return;
            }
        }


        PayChannelView channelPanel = findViewById(R.id.pay_channel);

        RequestOrder request = payViewModel.createRequestOrder();

        // Reached only after checkValid returned true for this same render.
        if (addressViewRender != null) {
            // 地址id
            request.setUserAddressId(addressViewRender.getSelectedAddress().getId());
        }
        // signedAgreementId is set only by a successful signAgreement2; while it stays at 0 no
        // agreement ids or sign flag are attached.
        if (payViewModel.signedAgreementId > 0) {
            request.setUserSignedAgreementIds(Collections.singletonList(payViewModel.signedAgreementId));
            request.setSignAgreement(payViewModel.agreementSigned);
        }

        if (!StringUtils.isEmpty((CharSequence) source)) {
            request.setSource(source);
        }

        // The channel and instalment choice are read from the channel panel at the moment of the
        // click.
        payViewModel.pay(this, keCourse, request, channelPanel.getPayChannel(), channelPanel.getInstalmentInfo(), null);
    }

    private void fetchAgreementUrl(ProductInfo info, long agreementId) {
        VIPLecturePayApis.getInstance().getAgreementUrl(keCourse, agreementId)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<String>>() {
                    @Override
                    public void onNext(BaseRsp<String> rsp) {
                        super.onNext(rsp);
                        // A response that is not successful is dropped with no message; only a
                        // thrown error shows a toast.
                        if (rsp != null && rsp.isSuccess()) {
                            openAgreementPage(info, rsp.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("协议url获取失败");
                    }
                });
    }

    private void openAgreementPage(ProductInfo info, String agreementUrl) {
        // Example: keCourse "abc" and product id 12 give "/abc/lecture/12/smallclass/agreement".
        // Request code 640 routes the page's result back to onActivityResult.
        RouteRequest.Builder builder = new RouteRequest.Builder().path(String.format("/%s/lecture/%s/smallclass/agreement", keCourse, info.getProductId()))
                .param("agreementUrl", agreementUrl)
                .param("editable", true)
                .requestCode(640);
        Router.getInstance().open(this, builder.build());
    }

    private void signAgreement2() {
        // The signature combines the current product's content id and type with the agreement id
        // and signed order content from the stored pre-order info.
        SignAgreement agreement = new SignAgreement();
        ProductInfo info = (ProductInfo) payViewModel.getProductInfo().getValue();
        agreement.setContentId(info.getProductId());
        agreement.setContentType(info.getContentType());
        PreOrderInfoWrapper.PreOrderInfo preOrderInfo = PreOrderInfoUtils.getPreOrderInfo(payViewModel.preOrderInfo);
        agreement.setAgreementId(preOrderInfo.getAgreementId());
        agreement.setSignedContentId(preOrderInfo.getSignedOrderContent().getContentId());
        agreement.setSignedContentType(preOrderInfo.getSignedOrderContent().getContentType());

        VIPLecturePayApis.getInstance().signAgreement(keCourse, agreement)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<Long>>() {
                    @Override
                    public void onNext(BaseRsp<Long> rsp) {
                        super.onNext(rsp);
                        // After a successful sign the flag and returned id are stored first, so
                        // the repeated submitOrder skips the agreement branch and attaches the id
                        // to the request.
                        payViewModel.agreementSigned = true;
                        payViewModel.signedAgreementId = rsp.getData();
                        submitOrder();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("同意协议失败");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_lecture_pay_activity;
    }
}
