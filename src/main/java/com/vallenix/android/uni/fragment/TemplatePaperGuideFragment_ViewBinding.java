/*
 * Fills the five view fields of a TemplatePaperGuideFragment from the inflated layout, finding
 * each view by resource id and checking its type. It has to run before initViews reads those
 * fields. If a required view is missing from the layout, the lookup throws an error that names the
 * field.
 */
package com.vallenix.android.uni.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class TemplatePaperGuideFragment_ViewBinding implements Unbinder {

  private TemplatePaperGuideFragment target;

  public TemplatePaperGuideFragment_ViewBinding(TemplatePaperGuideFragment fragment, View source) {
    this.target = fragment;
    fragment.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleView'", TextView.class);
    fragment.descView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descView'", TextView.class);
    fragment.nextView = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'nextView'", TextView.class);
    // The download button is typed as a plain ViewGroup, so any container in the layout can serve
    // as the button.
    fragment.downloadPaperBtn = Utils.findRequiredViewAsType(source, R.id.download_paper_btn, "field 'downloadPaperBtn'", ViewGroup.class);
  }
}
