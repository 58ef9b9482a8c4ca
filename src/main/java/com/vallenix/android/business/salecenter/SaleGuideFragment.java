package com.vallenix.android.business.salecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.sales_view.SalesLayoutView;
import com.vallenix.android.servant.R;

import java.util.ArrayList;

import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ViewHelper;

/**
 * One guide of a sale centre: what it sells (its content description), its sale centre's title and
 * price, and the buy button that opens the pay route with the sale centre's id.
 */
public class SaleGuideFragment extends Fragment {
    private static final String ARG_GUIDE = "guide";
    private static final String ARG_SOURCE = "source";
    private static final String ARG_PAY_URL = "payUrl";

    public static SaleGuideFragment create(GuideCenter.SaleGuide guide, String source, String payUrl) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GUIDE, guide);
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_PAY_URL, payUrl);
        SaleGuideFragment fragment = new SaleGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sale_guide_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GuideCenter.SaleGuide guide = (GuideCenter.SaleGuide) requireArguments().getSerializable(ARG_GUIDE);
        GuideCenter.SaleCenter saleCenter = guide.getSaleCenter();
        ViewHelper helper = new ViewHelper(view);
        if (saleCenter == null) {
            helper.setText(R.id.sale_title, guide.getTitle()).setText(R.id.price, "暂未开售").setEnabled(R.id.buy, false);
        } else {
            CharSequence price = saleCenter.getPriceDisplayType() == GuideCenter.SaleCenter.TYPE_PRICE_DISPLAY_RANGE
                    ? PriceFormatter.formatRange(saleCenter.getFloorPrice(), saleCenter.getTopPrice())
                    : PriceFormatter.formatPayPrice(saleCenter.getPrice(), saleCenter.getPayPrice());
            helper.setText(R.id.sale_title, TextUtils.isEmpty(saleCenter.getTitle()) ? guide.getTitle() : saleCenter.getTitle())
                    .setText(R.id.price, price)
                    .setText(R.id.slogan, saleCenter.getPromotionSlogan())
                    .setOnClickListener(R.id.buy, v -> buy(saleCenter));
        }
        RecyclerView description = view.findViewById(R.id.description);
        SalesLayoutView.setup(description, guide.getContentDescription() != null && guide.getContentDescription().getElements() != null
                ? guide.getContentDescription().getElements() : new ArrayList<>());
    }

    private void buy(GuideCenter.SaleCenter saleCenter) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(requireArguments().getString(ARG_PAY_URL))
                .param("saleCenterId", saleCenter.getId());
        String source = requireArguments().getString(ARG_SOURCE);
        if (!TextUtils.isEmpty(source)) {
            builder.param("source", source);
        }
        Router.getInstance().open(requireActivity(), builder.build());
    }
}
