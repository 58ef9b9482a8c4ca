/*
 * Binds the dialog's six view fields to views looked up by id in the given root view, and sets
 * them back to null on unbind. The constructor fills every field before any can be used. unbind
 * may run only once, because it clears the target first and a second call finds none and throws.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;

public class ViewExamQuestionsDialog_ViewBinding implements Unbinder {
    private ViewExamQuestionsDialog target;

    public ViewExamQuestionsDialog_ViewBinding(ViewExamQuestionsDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.numberRecyclerView = Utils.findRequiredViewAsType(source, R.id.number_list, "field 'numberRecyclerView'", RecyclerView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", UbbView.class);
        // contentViews is a ConstraintLayout Group found under the date_views id. Each lookup here
        // fails at bind time if the id is absent or the view has another type.
        target.contentViews = Utils.findRequiredViewAsType(source, R.id.date_views, "field 'contentViews'", Group.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewExamQuestionsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the dialog from holding its views after unbind.
        target.title = null;
        target.closeBtn = null;
        target.numberRecyclerView = null;
        target.content = null;
        target.contentViews = null;
        target.hint = null;
    }
}
