/*
 * A compound view that shows the answer status of the user and of the rival in two text views.
 * init inflates the layout into this container and then injects the @ViewId fields, so both fields
 * stay null until init has run.
 */
package com.vallenix.android.uni.feature.pk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class PKAnswerStatusView extends FbLinearLayout {

    @ViewId(R.id.my_answer_status)
    public TextView myAnswerStatusView;
    @ViewId(R.id.rival_answer_status)
    public TextView rivalAnswerStatusView;

    public PKAnswerStatusView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view, and injection needs them there to find the ids.
        layoutInflater.inflate(R.layout.view_pk_answer_staus, this, true);
        Injector.inject(this, this);
    }
}
