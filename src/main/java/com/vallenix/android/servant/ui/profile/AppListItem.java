/*
 * Lays out one recommended app as a horizontal row holding its icon, name and description, all
 * filled from an AppRecommendation by render. init inflates the row layout into this view and
 * caches the three child views, and render relies on those cached fields.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.profile.AppRecommendation;

public class AppListItem extends FbLinearLayout {

    /**
     * Child views looked up in the inflated layout; they stay null until init has run.
     */
    private AppIconView itemView;
    private TextView vTitle;
    private TextView vDesc;

    /**
     * The same padding goes on all four sides, taken from the shared normal margin constant.
     */
    private final static int PADDING = UIConst.MARGIN_NORMAL;

    public AppListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppListItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        // Attaches the layout's children directly to this row, so the IDs below are found within
        // it.
        inflater.inflate(R.layout.provile_view_app_list_item, this);
        itemView = (AppIconView) findViewById(R.id.app_item);
        vTitle = (TextView) findViewById(R.id.text_title);
        vDesc = (TextView) findViewById(R.id.text_desc);

        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    /**
     * Delegates the icon to AppIconView.render and copies the name and description into the text
     * views unchanged.
     */
    public void render(AppRecommendation app) {
        itemView.render(app);
        vTitle.setText(app.getName());
        vDesc.setText(app.getDescription());
    }

}
