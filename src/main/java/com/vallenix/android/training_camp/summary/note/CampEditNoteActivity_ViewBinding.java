/*
 * Connects CampEditNoteActivity's three view fields to the views with ids images, title_bar and
 * content inside the given root view.
 */
package com.vallenix.android.training_camp.summary.note;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.training_camp.R;

import butterknife.internal.Utils;

public class CampEditNoteActivity_ViewBinding implements Unbinder {
    public CampEditNoteActivity target;

    @UiThread
    public CampEditNoteActivity_ViewBinding(CampEditNoteActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // field name appears in that error.
        target.imagesView = Utils.findRequiredViewAsType(
                source, R.id.images, "field 'imagesView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    }

    @Override
    public void unbind() {
        // Only drops the reference to the activity; the view fields already set on it keep their
        // values.
        target = null;
    }
}
