/*
 * One row of the PK history list. It binds views for a top divider, the rival rank, the PK time, a
 * result image, a waiting-for-result text and the position. The fields are public so that the code
 * filling the row sets text, images and visibility on them directly.
 */
package com.vallenix.android.uni.feature.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class PKHistoryItemView extends FbLinearLayout {
    @ViewId(R.id.top_divider)
    public View topDividerView;
    @ViewId(R.id.rival_rank)
    public TextView rivalRankView;
    @ViewId(R.id.pk_time)
    public TextView pkTimeView;
    @ViewId(R.id.pk_result)
    public ImageView pkResultView;
    @ViewId(R.id.pk_wait_result)
    public TextView pkWaitResultView;
    @ViewId(R.id.pk_position)
    public TextView pkPositionView;

    public PKHistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.item_pk_history, this, true);
        // Injection looks up each @ViewId inside this view, so it must follow the inflate call. If
        // the order is swapped, every field stays null.
        Injector.inject(this, this);
    }
}
