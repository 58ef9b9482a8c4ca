/*
 * Connects BaseActivity's fifteen view fields to child views found by id under a root view, and
 * releases them on unbind. The constructor assigns every field and throws on the first view that
 * is absent or of the wrong type. unbind nulls the target reference and then each field, and it
 * refuses a second call.
 */
package com.vallenix.android.module.interview_jams.leader_less;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.leader_less.view.chat.ChatEntryButton;
import com.vallenix.android.module.interview_jams.leader_less.view.chat.ChatView;

import butterknife.internal.Utils;

/**
 * Holds the activity while bound, and null marks the bindings as cleared.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity target;

    /**
     * Typed against the abstract BaseActivity, so the same lookups serve any subclass instance
     * passed in.
     */
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View view) {
        super();
        this.target = target;
        // The ViewGroup-typed lookups accept any layout subclass for those ids.
        target.topBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field \'topBar\'", ViewGroup.class);
        target.backView = Utils.findRequiredViewAsType(view, R.id.top_bar_back, "field \'backView\'", ImageView.class);
        target.topBarTitle = Utils.findRequiredViewAsType(view, R.id.top_bar_title, "field \'topBarTitle\'", TextView.class);
        target.rootContainer = Utils.findRequiredViewAsType(view, R.id.root_container, "field \'rootContainer\'", ViewGroup.class);
        target.topMessageArea = Utils.findRequiredViewAsType(view, R.id.top_message_area, "field \'topMessageArea\'", ViewGroup.class);
        target.topMessageView = Utils.findRequiredViewAsType(view, R.id.top_message, "field \'topMessageView\'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field \'viewPager\'", ViewPager2.class);
        target.switchKaoChang = Utils.findRequiredViewAsType(view, R.id.switch_kao_chang, "field \'switchKaoChang\'", TextView.class);
        target.switchKaoTi = Utils.findRequiredViewAsType(view, R.id.switch_kao_ti, "field \'switchKaoTi\'", TextView.class);
        target.phaseNameView = Utils.findRequiredViewAsType(view, R.id.phase_name, "field \'phaseNameView\'", TextView.class);
        target.phaseTimeView = Utils.findRequiredViewAsType(view, R.id.phase_time, "field \'phaseTimeView\'", TextView.class);
        // maskView and loadingView are plain View fields, so they are found without a type check.
        target.maskView = Utils.findRequiredView(view, R.id.mask, "field \'maskView\'");
        // The chat widgets must be the module's own ChatEntryButton and ChatView classes, or the
        // type check throws.
        target.chatEntryButton = Utils.findRequiredViewAsType(view, R.id.chat_entry_button, "field \'chatEntryButton\'", ChatEntryButton.class);
        target.chatView = Utils.findRequiredViewAsType(view, R.id.chat_view, "field \'chatView\'", ChatView.class);
        target.loadingView = Utils.findRequiredView(view, R.id.loading, "field \'loadingView\'");
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
        BaseActivity target = this.target;
        // Calling unbind a second time throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Only the activity's references are dropped. Listeners set in bindListeners stay attached
        // to the views themselves.
        this.target = null;
        target.topBar = null;
        target.backView = null;
        target.topBarTitle = null;
        target.rootContainer = null;
        target.topMessageArea = null;
        target.topMessageView = null;
        target.viewPager = null;
        target.switchKaoChang = null;
        target.switchKaoTi = null;
        target.phaseNameView = null;
        target.phaseTimeView = null;
        target.maskView = null;
        target.chatEntryButton = null;
        target.chatView = null;
        target.loadingView = null;
    }
}
