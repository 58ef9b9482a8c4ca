/*
 * Shows a list of GoodsData cards in a RecyclerView and reports taps through OnCardClickListener.
 * setItems replaces the whole list and redraws it. Each holder binds one item and picks the expiry
 * text, labels, note and used status by the item's subclass. PurchaseDialog also builds the nested
 * holder directly on an existing view, where it draws a card with no click handling.
 */
package com.vallenix.android.module.studyroom.home.site;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.ui.FbFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardItemViewHolder> {

    /**
     * This is null until setItems is called. getItemCount then returns 0, so onBindViewHolder is
     * never reached with a null list.
     */
    public List<? extends GoodsData> items;
    public OnCardClickListener listener;

    public CardListAdapter(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CardItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public CardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardItemViewHolder(parent, listener);
    }

    /**
     * The list reference is stored as given, not copied, and notifyDataSetChanged redraws every
     * row. Passing null empties the view.
     */
    public void setItems(List<? extends GoodsData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class CardItemViewHolder extends RecyclerView.ViewHolder {
        @BindView
        public TextView title;
        @BindView
        public TextView subtitle;
        @BindView
        public TextView price;
        @BindView
        public FbFlowLayout labelList;
        @BindView
        public TextView content;
        @BindView
        public View cardDividerLine;
        @BindView
        public View status;

        /**
         * Holds the last item passed to bind. The click listener and showNote both read it, so
         * showNote must follow bind.
         */
        public GoodsData goods;

        public CardItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With a null listener, a tap only records the click with the analytics helper. Every
         * branch ends with that tracking call.
         */
        public CardItemViewHolder(@NonNull ViewGroup parent, OnCardClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.studyroom_goods_item, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onCardClick(goods);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        public void bind(GoodsData goods) {
            this.goods = goods;
            // goods must be non-null, because every step below dereferences it.
            title.setText(goods.getGoodsName());
            String expireTime = goods.getExpireStr();

            // A null expiry string hides the subtitle. Setting VISIBLE in the other branch
            // restores a subtitle hidden by an item bound earlier to a recycled holder.
            if (expireTime == null) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(expireTime);
            }

            price.setText("￥" + goods.getPriceYuan());

            // Clearing and hiding the labels first keeps labels from a previously bound item off a
            // recycled row.
            labelList.removeAllViews();
            labelList.setVisibility(View.GONE);

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            if (goods instanceof GoodsData.PurchaseTimesCard) {
                TextView label = (TextView) inflater.inflate(R.layout.studyroom_sales_label_item, labelList, false);
                // For example, getLeftTimes() of 3 puts 3 into the %d slot of the label text.
                label.setText(String.format("剩余%d次", ((GoodsData.PurchaseTimesCard) goods).getLeftTimes()));
                label.setTextColor(0xffff6d25);
                label.setBackgroundResource(R.drawable.studyroom_rounded3_orange_bg);
                labelList.addView(label);
            }

            // For example, a TimesCard with usable rooms A and B gets two labels, A then B in list
            // order, and makes the flow layout visible.
            if (goods instanceof GoodsData.TimesCard) {
                GoodsData.TimesCard timesCard = (GoodsData.TimesCard)goods;
                if (CollectionUtils.isNotEmpty(timesCard.getUsableRooms())) {
                    labelList.setVisibility(View.VISIBLE);
                    for (String room : timesCard.getUsableRooms()) {
                        TextView label = (TextView) inflater.inflate(R.layout.studyroom_sales_label_item, labelList, false);
                        label.setText(room);
                        labelList.addView(label);
                    }
                }
            }

            // The note and its divider appear only for purchased card types whose note is
            // non-empty. Every other item hides both.
            if ((goods instanceof GoodsData.PurchaseCard || goods instanceof GoodsData.PurchaseTimesCard) && !CollectionUtils.isEmpty(goods.getNote())) {
                content.setVisibility(View.VISIBLE);
                cardDividerLine.setVisibility(View.VISIBLE);
                content.setText(goods.getNote());
            } else {
                content.setVisibility(View.GONE);
                cardDividerLine.setVisibility(View.GONE);
            }

            // Purchased items hide the price and show the status view only when isUsed returns
            // true.
            if (goods instanceof GoodsData.PurchaseCard) {
                status.setVisibility(((GoodsData.PurchaseCard) goods).isUsed() ? View.VISIBLE : View.GONE);
                price.setVisibility(View.GONE);
            }
            if (goods instanceof GoodsData.PurchaseTimesCard) {
                status.setVisibility(((GoodsData.PurchaseTimesCard) goods).isUsed() ? View.VISIBLE : View.GONE);
                price.setVisibility(View.GONE);
            }
        }

        /**
         * This only shows the note. With an empty note it keeps the visibility bind set, so it
         * must be called after bind.
         */
        public void showNote() {
            if(CollectionUtils.isNotEmpty(goods.getNote())){
                content.setVisibility(View.VISIBLE);
                cardDividerLine.setVisibility(View.VISIBLE);
                content.setText(goods.getNote());
            }
        }
    }

    public interface OnCardClickListener {
        void onCardClick(GoodsData goods);
    }
}
