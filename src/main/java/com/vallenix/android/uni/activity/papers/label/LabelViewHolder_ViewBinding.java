/*
 * Looks up a label row's title, difficulty and count text views by id into a LabelViewHolder, and
 * sets them to null on unbind. All three lookups are required, so a row layout missing any of
 * these ids fails at bind time.
 */
package com.vallenix.android.uni.activity.papers.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class LabelViewHolder_ViewBinding implements Unbinder {
    
    private LabelViewHolder target;
    
    public LabelViewHolder_ViewBinding(LabelViewHolder target, View source) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.difficultyView = Utils.findRequiredViewAsType(source, R.id.difficulty, "field 'difficultyView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
    }
    
    @Override
    public void unbind() {
        LabelViewHolder target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.difficultyView = null;
        target.countView = null;
    }
}
