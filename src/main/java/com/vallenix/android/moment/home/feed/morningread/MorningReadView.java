/*
 * Shows the morning-read card inside a post: a title, a fixed rounded icon and an optional
 * collapsed preview, and it makes the whole card open the article page. The constructor inflates
 * the layout into the view itself and binds the three child fields. updateArticle must then be
 * called to fill them and install the click handler.
 */
package com.vallenix.android.moment.home.feed.morningread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

/**
 * 晨读卡片.
 */
public class MorningReadView extends LinearLayout {

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.content)
    public HorizontalExpandableTextView contentView;


    public MorningReadView(Context context) {
        this(context, null);
    }

    public MorningReadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MorningReadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this before binding matters: the bind step looks up title, icon and
        // content among the children, and they exist only after this call.
        LayoutInflater.from(context).inflate(R.layout.moment_post_morning_read_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Each call overwrites the text and the listeners, so a recycled card shows only the latest
     * article. Null or empty content hides the preview instead of leaving a blank block.
     */
    public void updateArticle(long articleId, String title, String content) {
        titleView.setText(title);
        ImageLoader.with(icon.getContext())
                .load(R.drawable.moment_article_share_icon)
                .apply(new ImageOptions().centerCrop().roundedCorners(DisplayUtils.dp2px(5.0F)))
                .into(icon);
        if (StringUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setExpandable(false);
            contentView.setText(content);
            // Expand events and taps on the preview are both forwarded to performClick, so
            // touching the text opens the article just as touching the card does.
            contentView.setOnExpandedListener(new AbstractExpandableTextView.OnExpandedListener() {
                @Override
                public void onExpandStateChanged(boolean isExpanded, boolean fromUser) {
                    performClick();
                }

                @Override
                public void onContentClick() {
                    performClick();
                }
            });
        }
        // Replaces any earlier click handler and captures articleId; Locale.ROOT keeps the id in
        // ASCII digits, so id 42 yields the path /moment/article/detail/42.
        setOnClickListener(v -> {
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.url(String.format(Locale.ROOT, "/moment/article/detail/%d", articleId));
            builder.requestCode(1993);
            RouteRequest routeRequest = builder.build();
            Router.getInstance().open(getContext(), routeRequest);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
