package com.vallenix.android.module.zixi.gridroom.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

/**
 * ButterKnife binder for RoomBaseFragment. The constructor looks up seven views by id in the given
 * source and assigns them to the fragment's public fields. unbind sets those fields back to null.
 */
public class RoomBaseFragment_ViewBinding implements Unbinder {
    private RoomBaseFragment target;

    @UiThread
    public RoomBaseFragment_ViewBinding(RoomBaseFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.viewQuestion = Utils.findRequiredViewAsType(source, R.id.view_questions, "field 'viewQuestion'", TextView.class);
        // chat is declared as a plain View, so it is found without a type check. Every other
        // lookup throws if its view is missing or has the wrong type.
        target.chat = Utils.findRequiredView(source, R.id.chat, "field 'chat'");
        target.imUnreadNum = Utils.findRequiredViewAsType(source, R.id.im_unread_num, "field 'imUnreadNum'", RoundCornerButton.class);
        target.audioBtn = Utils.findRequiredViewAsType(source, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
        // bottomWrapper is bound from the video_bar_wrapper id and accepts any ViewGroup.
        target.bottomWrapper = Utils.findRequiredViewAsType(source, R.id.video_bar_wrapper, "field 'bottomWrapper'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RoomBaseFragment target = this.target;
        // Unlike OfflineBottomBar_ViewBinding, a repeated unbind returns quietly instead of
        // throwing, because this.target is already null after the first call.
        if (target == null) {
            return;
        }
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.viewQuestion = null;
        target.chat = null;
        target.imUnreadNum = null;
        target.audioBtn = null;
        target.bottomWrapper = null;
    }
}
