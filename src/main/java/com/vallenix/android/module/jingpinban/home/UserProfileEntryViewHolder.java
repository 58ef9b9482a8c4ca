/*
 * RecyclerView row for the student-profile entry. It inflates its layout, binds its views with
 * ButterKnife and shows the bound entry's title and subtitle. A tap on the detail icon opens the
 * entry's jumpUrl through Router and logs the click.
 */
package com.vallenix.android.module.jingpinban.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.home.data.ExtraEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickLogger;
import unnamed.Router;

public class UserProfileEntryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.detail_entry)
    ImageView detailEntry;

    ExtraEntry.UserProfile userProfile;

    public UserProfileEntryViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_user_file_file_item, parent, false));
        ButterKnife.bind(this, itemView);
        detailEntry.setOnClickListener(v -> onDetailClick(v));
    }

    private void onDetailClick(View v) {
        // No jump or log happens if the tap comes before bind, but the Sensors click tracking
        // below runs either way.
        if (userProfile != null) {
            Router.getInstance().open(v.getContext(), userProfile.jumpUrl, 113);
            ClickLogger.getInstance().put("current_page", "精品班首页")
                    .put("banner_belong_area", "学员档案完善入口")
                    .put("jump_url", userProfile.jumpUrl)
                    .build().log("fb_userprofile_page");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bind(ExtraEntry.UserProfile data) {
        // Stored first so a recycled holder's click handler uses the latest entry; data must not
        // be null, since its fields are read directly.
        userProfile = data;
        title.setText(data.title);
        subtitle.setText(data.subTitle);
    }
}
