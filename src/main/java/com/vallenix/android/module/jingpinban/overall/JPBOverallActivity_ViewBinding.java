/*
 * Binds the overview activity's view fields by id from a source view, and clears them again. The
 * constructor looks up seven required views, casting all but the smart pen entry to their field
 * types. unbind sets those fields back to null.
 */
package com.vallenix.android.module.jingpinban.overall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;

import butterknife.internal.Utils;

public class JPBOverallActivity_ViewBinding implements Unbinder {
    public JPBOverallActivity target;

    @UiThread
    public JPBOverallActivity_ViewBinding(JPBOverallActivity target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field when the id is missing or the view has the
        // wrong type, so layout mismatches surface at bind time rather than on first use.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.studentNo = Utils.findRequiredViewAsType(source, R.id.student_no, "field 'studentNo'", TextView.class);
        target.smartPenEntry = Utils.findRequiredView(source, R.id.smartpen_entry, "field 'smartPenEntry'");
        target.categoryChatView = Utils.findRequiredViewAsType(source, R.id.category_chat_view, "field 'categoryChatView'", CategoryChatView.class);
        target.primeServiceListView = Utils.findRequiredViewAsType(source, R.id.prime_service_list, "field 'primeServiceListView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        JPBOverallActivity target = this.target;
        // Because target is cleared on the first call, a second unbind on the same binding throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.studentNo = null;
        target.smartPenEntry = null;
        target.categoryChatView = null;
        target.primeServiceListView = null;
        target.scrollView = null;
    }
}
