/*
 * Connects the views of the book video screen to the fields of a BookVideoActivity and later
 * releases them. The constructor looks up each required view by id in the given source view, casts
 * it where a type is given, and stores it in the target's fields. unbind drops the activity
 * reference and sets the same seven fields back to null.
 */
package com.vallenix.android.module.book.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;
import com.vallenix.android.videoplayer.FbDefaultVideoView;

import butterknife.internal.Utils;

public class BookVideoActivity_ViewBinding implements Unbinder {
    private BookVideoActivity target;

    public BookVideoActivity_ViewBinding(BookVideoActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FbDefaultVideoView.class);
        target.coverView = Utils.findRequiredView(source, R.id.video_cover, "field 'coverView'");
        target.videoController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'videoController'", ViewGroup.class);
        // The member views use ids from the uni module's R class, while the three video views
        // above use the im module's R class.
        target.memberContainer = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.member_container, "field 'memberContainer'");
        target.backView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.member_back, "field 'backView'");
        target.memberTipView = Utils.findRequiredViewAsType(source, com.vallenix.android.uni.R.id.member_tip, "field 'memberTipView'", TextView.class);
        target.memberBuyView = Utils.findRequiredViewAsType(source, com.vallenix.android.uni.R.id.member_buy, "field 'memberBuyView'", TextView.class);
    }

    @Override
    public void unbind() {
        BookVideoActivity target = this.target;
        // Clearing this reference first means the binding no longer holds the activity, even
        // though the fields below are still being reset.
        this.target = null;

        target.videoView = null;
        target.coverView = null;
        target.videoController = null;
        target.memberContainer = null;
        target.backView = null;
        target.memberTipView = null;
        target.memberBuyView = null;
    }
}
