/*
 * Shows a recommended app's icon by loading it from the app's icon URL through the inherited
 * asynchronous loader, stretched to fill the view's bounds.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.profile.AppRecommendation;

public class AppIconView extends AsyncImageView implements IThemable {

    public AppIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // FIT_XY stretches the icon to the exact view size, ignoring its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void render(AppRecommendation app) {
        // The URL comes straight from the recommendation, and the blank drawable resource is
        // handed to the loader alongside it.
        loadFromRemoteUrl(app.getIconUrl(), R.drawable.blank_image);
    }
}
