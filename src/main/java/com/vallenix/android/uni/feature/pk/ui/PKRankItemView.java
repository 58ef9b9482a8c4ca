/*
 * One row of the PK rank list, with a content container, an account text, a rank label and a medal
 * image. The layout is inflated into this container and then the public fields are injected for
 * outside code to fill.
 */
package com.vallenix.android.uni.feature.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class PKRankItemView extends FbLinearLayout {

    @ViewId(R.id.content_container)
    public ViewGroup contentContainer;
    @ViewId(R.id.rank_account)
    public TextView rankAccountView;
    @ViewId(R.id.rank_label)
    public TextView rankLabelView;
    @ViewId(R.id.rank_medal)
    public ImageView rankMedalView;

    public PKRankItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.item_pk_rank, this, true);
        // Injection must follow inflation, or every @ViewId field is left null.
        Injector.inject(this, this);
    }
}
