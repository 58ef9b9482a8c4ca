/*
 * Fills CardItemViewHolder's seven bound fields from one card view. Both holder constructors reach
 * this code through ButterKnife.bind, including the preview card in PurchaseDialog. Every layout
 * given to the holder must therefore contain all seven ids, or the lookup throws.
 */
package com.vallenix.android.module.studyroom.home.site;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.ui.FbFlowLayout;

import butterknife.internal.Utils;

public class CardListAdapter$CardItemViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public CardListAdapter$CardItemViewHolder_ViewBinding(CardListAdapter.CardItemViewHolder target, View source) {

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subtitle'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.labelList = Utils.findRequiredViewAsType(source, R.id.label_list, "field 'labelList'", FbFlowLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // cardDividerLine and status are kept as plain Views, because bind and showNote change
        // only their visibility.
        target.cardDividerLine = Utils.findRequiredView(source, R.id.card_divider_line, "field 'cardDividerLine'");
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

}
