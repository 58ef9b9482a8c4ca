/*
 * Shows one chosen major as a clickable title with an optional arrow. init inflates the layout
 * into this view and then binds titleView and arrowView. bind fills them from an ArticleTag and
 * forwards clicks to a callback.
 */
package com.vallenix.android.moment.home.zhaokao.filter.major;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.moment.bean.ArticleTag;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.lha;

public class MajorSelectedView extends FbLinearLayout {
    @BindView
    public TextView titleView;
    @BindView
    public View arrowView;

    public MajorSelectedView(Context context) {
        super(context);
    }
    public MajorSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MajorSelectedView(Context context, AttributeSet attrs, int defType) {
        super(context, attrs, defType);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Binding has to come after inflation, because the title and arrow views exist only once
        // the layout has been added under this view.
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.moment_zhaokao_major_selected_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Each call replaces the title's click listener, so a rebound view reports only its latest
     * tag. On a click, onClick.accept receives the tag first, and then the click is passed to
     * SensorsData's auto-track helper.
     */
    public void bind(ArticleTag majorTag, boolean giveNextStep, lha<ArticleTag> onClick) {
        titleView.setSelected(!majorTag.isExclusive());
        titleView.setText(majorTag.getName());
        titleView.setOnClickListener(v -> {
            onClick.accept(majorTag);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        arrowView.setVisibility(giveNextStep ? GONE : VISIBLE);
    }
}
