package com.vallenix.android.im.chat.text;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;

import unnamed.ViewFinder;

public class ViewLongTextActivity_ViewBinding implements Unbinder {

    private ViewLongTextActivity target;

    public ViewLongTextActivity_ViewBinding(ViewLongTextActivity target, View source) {
        this.target = target;

        // Only the content view needs a TextView type. The two buttons are used just for click
        // listeners.
        target.longTextContent = ViewFinder.findTypedView(source, R.id.long_text_content, "field 'longTextContent'", TextView.class);
        target.copyLongText = ViewFinder.findView(source, R.id.copy_long_text, "field 'copyLongText'");
        target.saveAsImg = ViewFinder.findView(source, R.id.save_as_img, "field 'saveAsImg'");
    }
}
