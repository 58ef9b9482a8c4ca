/*
 * Shows one training camp sale guide as a product page and runs the buy flow when the buy button
 * is tapped. Each tap builds a fresh buy check and purchase flow. The flow's callback sends users
 * who are not logged in, or are anonymous, to login. Otherwise it buys, intercepts, or shows a
 * hint. The fragment shares an activity-scoped CampTrialViewModel with the hosting activity. It
 * pushes the chosen product into that model and sets its buy-clicked flag on interception or on an
 * OK result for request code 1129, which CampSaleCenterActivity reads when back is pressed.
 */
package com.vallenix.android.training_camp.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.business.salecenter.ContentSPUFragment;
import com.vallenix.android.business.salecenter.ContentSPUViewModel;
import com.vallenix.android.business.salecenter.SaleCenterStatisticsUtil;
import com.vallenix.android.business.salecenter.SaleCentersPayViewModel;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.buy.trial.CampTrialViewModel;

import unnamed.BuyCheckLogic;
import unnamed.LoginRouter;
import unnamed.PurchaseFlow;
import unnamed.UserSession;

public class CampContentSPUFragment extends ContentSPUFragment {

    /**
     * Assigned in onActivityCreated, so it can still be null if a click or result arrives earlier;
     * every use is null-checked.
     */
    public CampTrialViewModel trialViewModel;

    public static CampContentSPUFragment create(GuideCenter.SaleGuide saleGuide,
                                                String source,
                                                String payUrl,
                                                String bizName) {
        // Arguments come from the base class helper, so the fragment can be rebuilt from its
        // arguments after recreation rather than from constructor fields.
        Bundle arguments = ContentSPUFragment.createArguments(saleGuide, source, payUrl, bizName);
        CampContentSPUFragment contentSPUFragment = new CampContentSPUFragment();
        contentSPUFragment.setArguments(arguments);
        return contentSPUFragment;
    }

    @Override
    public View.OnClickListener createBuyClickListener(final GuideCenter.SaleCenter saleCenter) {
        return v -> {
            // Each tap hides the hint group and builds a new check and flow, so they always wrap
            // the sale center passed in for this listener.
            viewHolder.setVisibility(R.id.hint_group, View.GONE);

            final BuyCheckLogic check = new BuyCheckLogic(saleCenter, SaleCentersPayViewModel.get(getActivity()));
            // Scoped to this fragment, so it is the same ContentSPUViewModel instance that
            // CampSaleCenterActivity.showContentSPU gets for the current page.
            final ContentSPUViewModel contentSPUViewModel = new ViewModelProvider(this).get(ContentSPUViewModel.class);

            final PurchaseFlow purchaseFlow = new PurchaseFlow(getFbActivity(), getDialogManager(), contentSPUViewModel, bizName, detail -> {
                // 未登录或匿名用户先去登录
                if (!UserSession.getInstance().isLogin() || UserSession.getInstance().isAnonymous()) {
                    LoginRouter.toLogin(getFbActivity(), false);
                    return;
                }

                Product content = detail.getChosenContent();
                // A product that cannot be bought shows its own hint, or the fixed fallback text
                // when the hint is empty.
                if (content.isCanBuy()) {
                    // The buy-clicked flag is set before intercepting, so a later back press in
                    // the activity goes straight back instead of offering the trial flow.
                    if (check.shouldIntercept()) {
                        if (trialViewModel != null) {
                            trialViewModel.setBuyClicked(true);
                        }
                        check.intercept(getFbActivity());
                        return;
                    }

                    buy(detail, content);
                } else {
                    String hint = TextUtils.isEmpty(content.getCanBuyHint()) ? "暂时不能购买此商品" : content.getCanBuyHint();
                    ToastUtils.showShort(hint);
                }
            }, v1 -> trackClick("商品类型选择页"));

            // Tracking runs right after the flow is shown, before the user chooses anything, so it
            // counts taps rather than purchases.
            purchaseFlow.show(check, this);

            SaleCenterStatisticsUtil.trackBuyClick(payUrl, SaleCenterStatisticsUtil.getSource(getActivity()));
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the flag and chosen product are
        // visible to the hosting activity.
        trialViewModel = new ViewModelProvider(getActivity()).get(CampTrialViewModel.class);
        guideViewModel.getSaleContent(true).observe(getViewLifecycleOwner(), spuPage -> {
            // Emissions without a detail or a chosen product are ignored; otherwise the trial
            // model gets that product's id and content type each time the content changes.
            if (spuPage.getContentSPUDetail() != null && spuPage.getContentSPUDetail().getChosenContent() != null) {
                Product product = spuPage.getContentSPUDetail().getChosenContent();
                trialViewModel.setChosenProduct(product.getProductId(), product.getContentType());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1129 with RESULT_OK marks buy as clicked; the base class still
        // receives every result afterwards.
        if (requestCode == 1129 && resultCode == Activity.RESULT_OK) {
            if (trialViewModel != null) {
                trialViewModel.setBuyClicked(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
