/*
 * The header of the PK home screen. It binds the start button, the current rank, organization and
 * position texts, a rank list label and a change-position tip, and it passes clicks to a
 * PKHomeHeaderListener. Each of the four nested static click classes keeps a reference to the
 * header. Three of them forward to listener methods, and one hides the tip and records in
 * MkdsPrefs that it was closed.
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
import android.view.View;
import unnamed.MkdsPrefs;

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
     * Must be set before any forwarding click class fires, because their onClick methods
     * dereference it with no null check.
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

    /**
     * The three callbacks match the three forwarding click classes below, one each for position,
     * start and rank help.
     */
    public interface PKHomeHeaderListener {
        void onPositionClick();

        void onStartPkClick();

        void onRankHelpClick();
    }

    /**
     * header.listener is read at click time rather than when this object is built, so a listener
     * assigned to the header later is still the one that gets called.
     */
    public static final class PositionClickListener implements View.OnClickListener {
        public PositionClickListener(PKHomeHeader pkHomeHeader) {
            this.header = pkHomeHeader;
        }

        private PKHomeHeader header;

        @Override
        public final void onClick(final View v) {
            header.listener.onPositionClick();
        }
    }

    public static final class CloseTipClickListener implements View.OnClickListener {
        public CloseTipClickListener(PKHomeHeader pkHomeHeader) {
            this.header = pkHomeHeader;
        }

        private PKHomeHeader header;

        @Override
        public final void onClick(final View v) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so the views around
            // it don't shift when it closes.
            header.changePositionTipContainer.setVisibility(View.INVISIBLE);
            MkdsPrefs.getInstance();
            // This key string marks the change-position tip as closed, and any code that checks
            // whether to show the tip must use the same key.
            MkdsPrefs.markTipClosed("tip.pk.change.position");
        }
    }

    /**
     * Forwards a rank help click to the header's listener, which is read when the click happens.
     */
    public static final class RankHelpClickListener implements View.OnClickListener {
        public RankHelpClickListener(PKHomeHeader pkHomeHeader) {
            this.header = pkHomeHeader;
        }

        private PKHomeHeader header;

        @Override
        public final void onClick(final View v) {
            header.listener.onRankHelpClick();
        }
    }

    /**
     * Forwards a start click to the header's listener, which is read when the click happens.
     */
    public static final class StartPkClickListener implements View.OnClickListener {
        public StartPkClickListener(PKHomeHeader pkHomeHeader) {
            this.header = pkHomeHeader;
        }

        private PKHomeHeader header;

        @Override
        public final void onClick(final View v) {
            header.listener.onStartPkClick();
        }
    }
}
