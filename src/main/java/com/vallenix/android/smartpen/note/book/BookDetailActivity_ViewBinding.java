/*
 * Connects BookDetailActivity's view fields to views looked up by resource id in a source view,
 * and unbind releases them. The constructor fills the fields, and unbind sets each one back to
 * null.
 */
package com.vallenix.android.smartpen.note.book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.pdf.PdfView;
import com.vallenix.android.smartpen.note.R;

import butterknife.internal.Utils;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Each lookup is a required lookup: if the id is missing from source, it fails and names the
   * field in the quoted description.
   */
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.title_bar_back_img, "field 'backView'");
    // modeSwitchView is bound to note_switch_bg, the same view updateModeSwitch uses as the anchor
    // for the focus view.
    target.modeSwitchView = Utils.findRequiredViewAsType(source, R.id.note_switch_bg, "field 'modeSwitchView'", TextView.class);
    target.modeSwitchGroup = Utils.findRequiredView(source, R.id.note_switch_group, "field 'modeSwitchGroup'");
    target.modeSwitchAllView = Utils.findRequiredViewAsType(source, R.id.note_switch_all, "field 'modeSwitchAllView'", TextView.class);
    target.modeSwitchNoteView = Utils.findRequiredViewAsType(source, R.id.note_switch_note, "field 'modeSwitchNoteView'", TextView.class);
    target.modeSwitchFocusView = Utils.findRequiredView(source, R.id.note_switch_focus, "field 'modeSwitchFocusView'");
    target.menuView = Utils.findRequiredView(source, R.id.title_bar_menu, "field 'menuView'");
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PdfView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.pdf_index, "field 'indexView'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.modeSwitchView = null;
    target.modeSwitchGroup = null;
    target.modeSwitchAllView = null;
    target.modeSwitchNoteView = null;
    target.modeSwitchFocusView = null;
    target.menuView = null;
    target.pdfView = null;
    target.indexView = null;
  }
}
