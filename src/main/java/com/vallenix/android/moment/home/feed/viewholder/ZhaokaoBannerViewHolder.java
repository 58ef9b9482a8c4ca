/*
 * Shows the recruitment feed's banner row: a text of the chosen region names and a filter entry
 * whose icon and text color show whether a filter is active. A holder is made from a parent, which
 * inflates its layout, and the generated binding fills the view fields. `bind` must then be called
 * for each item. It pushes the banner data into those views and attaches click handlers that
 * forward to the fragment's listener and record analytics.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.zhaokao.ZhaokaoFragment;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.moment.home.zhaokao.data.ZhaokaoBanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EventTracker;
import unnamed.StringUtils;

public class ZhaokaoBannerViewHolder extends RecyclerView.ViewHolder {
    /**
     * These view fields are assigned by ZhaokaoBannerViewHolder_ViewBinding during
     * ButterKnife.bind and stay null until then.
     */
    @BindView
    TextView regionContentView;
    @BindView
    TextView filterTextView;
    @BindView
    ImageView filterIconView;
    @BindView
    ViewGroup filterContainer;

    public ZhaokaoBannerViewHolder(ViewGroup viewGroup) {
        // The parent is passed with attachToRoot false so that the RecyclerView, not the inflater,
        // adds the row.
        this(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.moment_zhaokao_banner, viewGroup, false));
    }

    public ZhaokaoBannerViewHolder(View itemView) {
        super(itemView);
        // Runs after super so that itemView is already set when the binding looks up its child
        // views.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called on every rebind of a recycled holder, so every view state and both click listeners
     * are overwritten each time rather than carried over from an earlier item.
     */
    public void bind(ZhaokaoBanner zhaokaoBanner, final ZhaokaoFragment.BannerClickListener clickListener) {
        regionContentView.setText(formatRegionNames(zhaokaoBanner.getRegionDatas()));
        filterIconView.setImageResource(zhaokaoBanner.isFilter() ? R.drawable.moment_zhaokao_filter_selected : R.drawable.moment_zhaokao_filter);
        filterTextView.setTextColor(Color.parseColor(zhaokaoBanner.isFilter() ? "#3C7CFC" : "#636E92"));

        itemView.setOnClickListener(v -> onRegionClick(clickListener, v));
        filterContainer.setOnClickListener(v -> onOtherInfoClick(clickListener, v));
    }

    private void onRegionClick(ZhaokaoFragment.BannerClickListener clickListener, View v) {
        if (clickListener != null) {
            clickListener.onRegionClick();
        }

        // Analytics are recorded even when no listener was supplied.
        EventTracker.getInstance().trackClick(itemView, "recruit.district");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onOtherInfoClick(ZhaokaoFragment.BannerClickListener clickListener, View v) {
        if (clickListener != null) {
            clickListener.onFilterClick();
        }

        EventTracker.getInstance().trackClick(itemView, "recruit.otherinfo");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the last tag's name of each region path, joined by the separator. For example, [[A,
     * B], [C], [], [null]] gives "B、C". Null or empty input gives the fixed placeholder text.
     */
    public String formatRegionNames(List<List<ArticleTag>> regionDatas) {
        if (CollectionUtils.isEmpty(regionDatas)) {
            return "添加报考省份";
        }
        List<CharSequence> tagList = new ArrayList<>();
        for (List<ArticleTag> tags : regionDatas) {
            if (CollectionUtils.isEmpty(tags)) {
                continue;
            }
            // The last tag of each region path is the most specific one
            ArticleTag articleTag = tags.get(tags.size() - 1);
            if (articleTag == null) {
                continue;
            }
            if (!StringUtils.isEmpty(articleTag.getName())) {
                tagList.add(articleTag.getName());
            }
        }
        String tagString = StringUtils.join(tagList, "、");
        // Reached when every entry was skipped or had an empty name, so the placeholder replaces
        // an empty label.
        if (StringUtils.isEmpty(tagString)) {
            tagString = "添加报考省份";
        }
        return tagString;
    }
}
