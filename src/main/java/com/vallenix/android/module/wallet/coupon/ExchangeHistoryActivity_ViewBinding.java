/*
 * Assigns ExchangeHistoryActivity's three view fields from the given source view; each lookup
 * throws if its id is absent or the view has another type. The hint view's id comes from a
 * different module's R class than the other two.
 */
package com.vallenix.android.module.wallet.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
    private ExchangeHistoryActivity target;

    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, com.vallenix.android.im.R.id.hint, "field 'hintTv'", TextView.class);
    }
}
