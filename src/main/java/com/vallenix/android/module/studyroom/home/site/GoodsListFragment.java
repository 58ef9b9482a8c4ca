/*
 * Lists purchasable cards of one type for one place and opens PurchaseDialog for a tapped card.
 * newInstance stores the type and place id as arguments. onViewCreated reads them, connects the
 * RecyclerView to a CardListAdapter and starts loadGoods, whose success result replaces the
 * adapter's items. Type 0 requests duration cards, 1 requests times cards, and any other value
 * requests period cards.
 */
package com.vallenix.android.module.studyroom.home.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.module.studyroom.home.purchase.PurchaseDialog;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import unnamed.GoodsApi;
import unnamed.ListItemDecoration;

public class GoodsListFragment extends FbFragment {
    /**
     * Indexed by the same type codes loadGoods uses: 0, 1 and 2.
     */
    public static final String[] typeNames = new String[]{"时长", "次卡", "期卡"};
    public int type;
    public long placeId;
    public RecyclerView recyclerView;
    public CardListAdapter adapter;

    public static GoodsListFragment newInstance(int type, long placeId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("place_id", placeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, type and placeId stay 0, which requests duration cards for place id
        // 0.
        if (args != null) {
            type = args.getInt("type");
            placeId = args.getLong("place_id");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter must exist before loadGoods runs, because updateGoods calls setItems on it.
        adapter = new CardListAdapter(this::showPurchaseDialog);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListItemDecoration());

        loadGoods();
    }

    public final void showPurchaseDialog(GoodsData goods) {
        // The activity, not the fragment, becomes the dialog's context, and PurchaseDialog routes
        // to payment from that context.
        new PurchaseDialog(requireActivity(), getDialogManager(), null, goods).show();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated root is the RecyclerView itself, and onViewCreated depends on this field
        // being set here first.
        recyclerView = (RecyclerView)inflater.inflate(R.layout.studyroom_goods_list_fragment, container, false);
        return recyclerView;
    }

    /**
     * For example, type 1 with placeId 42 calls getTimesCards(42), and type 5 falls through to
     * getPeriodCards(42).
     */
    public final void loadGoods() {
        (type == 0 ? GoodsApi.getInstance().getDurationCards(placeId)
                : type == 1 ? GoodsApi.getInstance().getTimesCards(placeId)
                : GoodsApi.getInstance().getPeriodCards(placeId))
                .subscribe(new ApiObserverNew<BaseRsp<? extends List<? extends GoodsData>>>() {
            @Override
            public void onSuccess(BaseRsp<? extends List<? extends GoodsData>> result) {
                // If getData returns null, setItems stores null and the list shows no rows.
                updateGoods(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Only the base observer handling runs, and the adapter keeps whatever items it
                // already had.
                super.onError(e);
            }
        });
    }

    public final void updateGoods(List<? extends GoodsData> data) {
        adapter.setItems(data);
    }
}
