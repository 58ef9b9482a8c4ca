/*
 * Supplies the item layout, per-item rendering and selection rules that a BaseFilterGroup needs to
 * show a list of majors. A selected tag is drawn with a selected title, a visible select mark and
 * a tinted background, and an unselected one with a white background and no mark.
 */
package com.vallenix.android.moment.home.zhaokao.filter.major;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.moment.bean.ArticleTag;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.zhaokao.filter.BaseFilterGroup;
import com.vallenix.android.ui.selectable.SelectableGroup;

public class MajorGroup extends BaseFilterGroup {

    public MajorGroup(Context context) {
        super(context);
    }

    public MajorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MajorGroup(Context context, AttributeSet attrs, int defType) {
        super(context, attrs, defType);
    }

    @Override
    public SelectableGroup.Config createConfig(boolean singleSelectionMode) {
        SelectableGroup.Config.Builder builder = new SelectableGroup.Config.Builder();
        builder.setMaxSelectCount(1);
        builder.setMinSelectCount(0);
        builder.setSingleSelectionMode(singleSelectionMode);
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void renderItem(View itemView, ArticleTag model) {
        // All three visual cues follow model.isSelected(), so an item must be rendered again after
        // that flag changes for its view to match.
        TextView titleView = itemView.findViewById(R.id.title);
        titleView.setText(model.getName());
        titleView.setSelected(model.isSelected());
        itemView.findViewById(R.id.select).setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        itemView.setBackgroundResource(model.isSelected() ? R.color.moment_ebf1fe : R.color.white_default);

    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_zhaokao_tag_major_item;
    }
}
