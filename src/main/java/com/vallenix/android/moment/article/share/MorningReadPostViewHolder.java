/*
 * RecyclerView row that previews a shared article with a title, a fixed rounded icon and optional
 * content text. The constructor injects the views with ButterKnife. bind fills them and makes a
 * tap anywhere on the row open the article's detail page through the router. Taps on the content
 * text are passed on to the row with performClick, so they take the same path.
 */
package com.vallenix.android.moment.article.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.expandable.AbstractExpandableTextView;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;

public class MorningReadPostViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView titleView;
    @BindView
    ImageView icon;
    @BindView
    HorizontalExpandableTextView contentView;

    public MorningReadPostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final long articleId, String title, String content) {
        titleView.setText(title);
        // The icon is always the same drawable, center-cropped, with 5dp corners converted to
        // pixels.
        ImageLoader.with(icon.getContext())
                .load(Integer.valueOf(R.drawable.moment_article_share_icon))
                .apply(new ImageOptions().centerCrop().roundedCorners(DisplayUtils.dp2px(5f)))
                .into(icon);
        // Empty content hides the text view. Because holders are recycled, the else branch must
        // set it back to VISIBLE.
        if (StringUtils.isEmpty((CharSequence) content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Expansion is turned off. Both listener callbacks call itemView.performClick, so a
            // tap on the text reaches the row listener set below.
            contentView.setExpandable(false);
            contentView.setText(content);
            contentView.setOnExpandedListener(new AbstractExpandableTextView.OnExpandedListener() {
                @Override
                public void onExpandStateChanged(boolean expanded, boolean animated) {
                    itemView.performClick();
                }

                @Override
                public void onContentClick() {
                    itemView.performClick();
                }
            });
        }
        // The listener is set again on every bind, so a recycled holder opens the article id of
        // its current item.
        itemView.setOnClickListener(view -> openArticleDetail(articleId, view));
    }

    private void openArticleDetail(long articleId, View view) {
        // For article 42 the path is /moment/article/detail/42. Locale.ROOT keeps the number in
        // plain digits whatever the device locale.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(String.format(Locale.ROOT, "/moment/article/detail/%d", articleId))
                .requestCode(1993)
                .build();
        Router.getInstance().open(itemView.getContext(), request);
        // Reports the click to the Sensors Data analytics SDK after routing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
