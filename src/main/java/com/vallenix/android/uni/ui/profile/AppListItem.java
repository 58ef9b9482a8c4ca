package com.vallenix.android.uni.ui.profile;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.data.profile.AppRecommendation;

/** One row of the recommended-app list: the app's name over its description. */
public class AppListItem extends LinearLayout {

    private final TextView vTitle;
    private final TextView vDesc;

    public AppListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        vTitle = new TextView(context);
        vDesc = new TextView(context);
        addView(vTitle);
        addView(vDesc);
    }

    public void render(AppRecommendation app) {
        vTitle.setText(app.getName());
        vDesc.setText(app.getDescription());
    }
}
