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

/**
 * Header of the PK home screen. Clicks are forwarded to the public listener, which has no default.
 */
public class PKHomeHeader extends FbLinearLayout {
    @ViewId(R.id.start_pk)
    public ImageView startPKView;

    @ViewId(R.id.current_rank)
    public TextView currentRankView;

    @ViewId(R.id.rank_help)
    public ImageView rankHelpView;

    @ViewId(R.id.current_organization)
    public TextView currentOrganizationView;
    @ViewId(R.id.current_position)
    public TextView currentPositionView;
    @ViewId(R.id.position_container)
    public ViewGroup positionContainer;
    @ViewId(R.id.change_position_tip_container)
    public ViewGroup changePositionTipContainer;
    @ViewId(R.id.change_position_tip)
    public TextView changePositionTipView;
    @ViewId(R.id.close_change_position_tip)
    public ImageView closeChangePositionTipView;

    @ViewId(R.id.rank_list_label)
    public TextView rankListLabelView;

    /**
     * Stays null until assigned. Click handlers call it without a null check, so set it before the
     * header can be clicked.
     */
    public PKHomeHeaderListener listener;

    public PKHomeHeader(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_pk_home_header, this, true);
        Injector.inject(this, this);
    }

    public interface PKHomeHeaderListener {
        void onPositionClick();

        void onStartPkClick();

        void onRankHelpClick();
    }
}
