package com.vallenix.android.mkds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The banner on a report that offers the member report; hidden until a screen shows it. */
public class JamMemberReportBanner extends TextView {

    public JamMemberReportBanner(Context context) {
        this(context, null);
    }

    public JamMemberReportBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
