/*
 * Binds the activity's titleBar field to the view with id title_bar and sets it back to null on
 * unbind. A second unbind throws, because the target is cleared first.
 */
package com.vallenix.android.moment.topic;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class TopicHotActivity_ViewBinding implements Unbinder {
    private TopicHotActivity target;

    public TopicHotActivity_ViewBinding(TopicHotActivity target, View source) {
        this.target = target;

        // Fails at bind time if title_bar is missing or is not a TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        TopicHotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
