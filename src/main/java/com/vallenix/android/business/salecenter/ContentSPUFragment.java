package com.vallenix.android.business.salecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;

import unnamed.BuyCheckLogic;
import unnamed.EventLogger;
import unnamed.PriceFormatter;
import unnamed.PurchaseFlow;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SaleGuideViewModel;
import unnamed.ViewHelper;

/**
 * One guide of a sale centre sold as a content (SPU): what it sells, its sale centre's title, price
 * and slogan, and the buy button. Buying goes through the purchase flow (the product chosen in the
 * content) and then opens the pay route with the sale centre and the product.
 */
public class ContentSPUFragment extends FbFragment {
    private static final String ARG_GUIDE = "guide";
    private static final String ARG_SOURCE = "source";
    private static final String ARG_PAY_URL = "payUrl";
    private static final String ARG_BIZ_NAME = "bizName";

    public GuideCenter.SaleGuide saleGuide;
    public String source;
    public String payUrl;
    public String bizName;
    public ViewHelper viewHolder;
    public SaleGuideViewModel guideViewModel;

    public static Bundle createArguments(GuideCenter.SaleGuide saleGuide, String source, String payUrl, String bizName) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GUIDE, saleGuide);
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_PAY_URL, payUrl);
        args.putString(ARG_BIZ_NAME, bizName);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        saleGuide = (GuideCenter.SaleGuide) args.getSerializable(ARG_GUIDE);
        source = args.getString(ARG_SOURCE);
        payUrl = args.getString(ARG_PAY_URL);
        bizName = args.getString(ARG_BIZ_NAME);
        guideViewModel = new ViewModelProvider(this).get(SaleGuideViewModel.class);
        guideViewModel.setSaleGuide(saleGuide);
        guideViewModel.setContentSPUViewModel(new ViewModelProvider(this).get(ContentSPUViewModel.class));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_spu_fragment, container, false);
    }

    @Override
    public void setupView() {
        viewHolder = new ViewHelper(requireView());
        GuideCenter.SaleCenter saleCenter = saleGuide.getSaleCenter();
        if (saleCenter == null) {
            viewHolder.setText(R.id.sale_title, saleGuide.getTitle()).setText(R.id.price, "暂未开售")
                    .setEnabled(R.id.buy, false).setVisibility(R.id.hint_group, View.GONE);
        } else {
            CharSequence price = saleCenter.getPriceDisplayType() == GuideCenter.SaleCenter.TYPE_PRICE_DISPLAY_RANGE
                    ? PriceFormatter.formatRange(saleCenter.getFloorPrice(), saleCenter.getTopPrice())
                    : PriceFormatter.formatPayPrice(saleCenter.getPrice(), saleCenter.getPayPrice());
            viewHolder.setText(R.id.sale_title, TextUtils.isEmpty(saleCenter.getTitle()) ? saleGuide.getTitle() : saleCenter.getTitle())
                    .setText(R.id.price, price)
                    .setText(R.id.slogan, saleCenter.getPromotionSlogan())
                    .setVisibility(R.id.hint_group, TextUtils.isEmpty(saleCenter.getPromotionSlogan()) ? View.GONE : View.VISIBLE)
                    .setOnClickListener(R.id.buy, createBuyClickListener(saleCenter));
        }
        RecyclerView description = requireView().findViewById(R.id.description);
        SalesLayoutView.setup(description, saleGuide.getContentDescription() != null && saleGuide.getContentDescription().getElements() != null
                ? saleGuide.getContentDescription().getElements() : new ArrayList<>());
        guideViewModel.getSaleContent(true);
    }

    /** The buy button: the purchase flow of this page's content, then the pay route. */
    public View.OnClickListener createBuyClickListener(GuideCenter.SaleCenter saleCenter) {
        return v -> {
            BuyCheckLogic check = new BuyCheckLogic(saleCenter, SaleCentersPayViewModel.get(requireActivity()));
            ContentSPUViewModel contentSPUViewModel = new ViewModelProvider(this).get(ContentSPUViewModel.class);
            new PurchaseFlow(getFbActivity(), getDialogManager(), contentSPUViewModel, bizName,
                    detail -> buy(detail, detail.getChosenContent()), null).show(check, this);
            SaleCenterStatisticsUtil.trackBuyClick(payUrl, SaleCenterStatisticsUtil.getSource(getActivity()));
        };
    }

    /** Opens the pay route for the chosen product of this page's sale centre. */
    public void buy(ContentSPUDetail detail, Product content) {
        GuideCenter.SaleCenter saleCenter = saleGuide.getSaleCenter();
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(payUrl)
                .param("saleCenterId", saleCenter == null ? 0 : saleCenter.getId())
                .param("productId", content.getProductId())
                .param("contentType", content.getContentType());
        if (!TextUtils.isEmpty(source)) {
            builder.param("source", source);
        }
        Router.getInstance().open(requireActivity(), builder.build());
    }

    public void trackClick(String element) {
        EventLogger.trackEvent("saleCenter.click", "element", element, "bizName", bizName);
    }
}
