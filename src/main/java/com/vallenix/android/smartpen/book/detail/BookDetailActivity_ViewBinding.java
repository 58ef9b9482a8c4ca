/*
 * Wires the views of a book detail screen into the activity's fields and releases them again. The
 * constructor looks up each view by id in the given root and stores it on the target. unbind
 * clears every field and the stored target, so it may succeed only once after construction.
 */
package com.vallenix.android.smartpen.book.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.pdf.PdfView;
import com.vallenix.android.smartpen.book.R;

import butterknife.internal.Utils;

/**
 * Binds the fields from the BookDetailActivity to a view.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public BookDetailActivity target;

    /**
     * Every id looked up below must exist under source, or the ButterKnife lookup throws with the
     * quoted field name.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
        this.target = target;

        target.backView = Utils.findRequiredView(source, R.id.title_bar_back_img, "field 'backView'");
        // The AsType lookups also cast to the given class, so a view of the wrong type fails here.
        target.modeSwitchView = Utils.findRequiredViewAsType(source, R.id.note_switch_bg, "field 'modeSwitchView'", TextView.class);
        target.modeSwitchGroup = Utils.findRequiredView(source, R.id.note_switch_group, "field 'modeSwitchGroup'");
        target.modeSwitchAllView = Utils.findRequiredViewAsType(source, R.id.note_switch_all, "field 'modeSwitchAllView'", TextView.class);
        target.modeSwitchNoteView = Utils.findRequiredViewAsType(source, R.id.note_switch_note, "field 'modeSwitchNoteView'", TextView.class);
        target.modeSwitchFocusView = Utils.findRequiredView(source, R.id.note_switch_focus, "field 'modeSwitchFocusView'");
        target.configView = Utils.findRequiredView(source, R.id.title_bar_config, "field 'configView'");
        target.menuView = Utils.findRequiredView(source, R.id.title_bar_menu, "field 'menuView'");
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PdfView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.pdf_index, "field 'indexView'", TextView.class);
    }

    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        // A second unbind throws rather than silently repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the activity's references to these views after unbinding.
        target.backView = null;
        target.modeSwitchView = null;
        target.modeSwitchGroup = null;
        target.modeSwitchAllView = null;
        target.modeSwitchNoteView = null;
        target.modeSwitchFocusView = null;
        target.configView = null;
        target.menuView = null;
        target.pdfView = null;
        target.indexView = null;
    }
}
