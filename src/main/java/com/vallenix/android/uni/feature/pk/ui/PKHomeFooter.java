/*
 * The footer of the PK home screen, holding the user's rank, the total PK count, a rank sign image
 * and a rank tip text. The layout is inflated into this container and then the public fields are
 * injected so outside code can fill them.
 */
package com.vallenix.android.uni.feature.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class PKHomeFooter extends FbLinearLayout {

    @ViewId(R.id.my_rank)
    public TextView myRankView;
    @ViewId(R.id.pk_total_number)
    public TextView pkTotalNumberView;
    @ViewId(R.id.rank_sign)
    public ImageView rankSignView;
    @ViewId(R.id.rank_tips)
    public TextView rankTipsView;

    public PKHomeFooter(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_pk_home_footer, this, true);
        // Injection must come after inflation, because the ids are only present once the layout is
        // attached.
        Injector.inject(this, this);
    }
}
