/*
 * Binds PhraseEditActivity's title, content and confirm views by id under a source view, and
 * clears them on unbind. unbind drops its target reference before nulling the fields, so a second
 * unbind throws.
 */
package com.vallenix.android.im.chat.phrase.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;

import butterknife.internal.Utils;

public class PhraseEditActivity_ViewBinding implements Unbinder {
    private PhraseEditActivity target;

    public PhraseEditActivity_ViewBinding(PhraseEditActivity target, View source) {
        this.target = target;

        target.titleEditView = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'titleEditView'", TextView.class);
        target.contentEditView = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'contentEditView'", TextView.class);
        target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhraseEditActivity target = this.target;
        // Only an earlier unbind leaves the target null, so a repeated call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleEditView = null;
        target.contentEditView = null;
        target.confirmView = null;
    }
}
