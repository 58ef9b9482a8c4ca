package com.vallenix.android.module.feed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/** A row of the article notification list (feed_notification_list_item); the adapter fills its views. */
public class NotificationView extends FrameLayout {
    public View topDividerView;
    public ImageView avatarView;
    public TextView userNameView;
    public ImageView officialSignView;
    public TextView notificationContentView;
    public ImageView notificationLikeView;
    public TextView timeView;
    public TextView targetContentView;

    public NotificationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_notification_list_item, this, true);
        topDividerView = findViewById(R.id.top_divider);
        avatarView = findViewById(R.id.avatar);
        userNameView = findViewById(R.id.user_name);
        officialSignView = findViewById(R.id.official_sign);
        notificationContentView = findViewById(R.id.notification_content);
        notificationLikeView = findViewById(R.id.notification_like);
        timeView = findViewById(R.id.time);
        targetContentView = findViewById(R.id.target_content);
    }
}
