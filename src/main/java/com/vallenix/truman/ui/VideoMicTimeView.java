/*
 * Shows a count of seconds as four separate MM:SS digits in a layout inflated by init. The
 * injector fills the @ViewId fields after inflation, and setRemainingSeconds depends on them being
 * set.
 */
package com.vallenix.truman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class VideoMicTimeView extends FbLinearLayout {
    @ViewId(R.id.minute_ten)
    private TextView minuteTenView;
    @ViewId(R.id.minute_one)
    private TextView minuteOneView;
    @ViewId(R.id.second_ten)
    private TextView secondTenView;
    @ViewId(R.id.second_one)
    private TextView secondOneView;

    public VideoMicTimeView(Context context) {
        super(context);
    }

    public VideoMicTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMicTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.video_count_down_view, this);
        Injector.inject(this, this);
    }

    /**
     * Traced: 125 gives 2 minutes and 5 seconds, shown as 0 2 : 0 5. Only the last two minute
     * digits are shown, so 6000 seconds, which is 100 minutes, appears as 00:00.
     */
    public final void setRemainingSeconds(int remainingSeconds) {
        int minute = remainingSeconds / 60;
        minuteTenView.setText(minute / 10 % 10 + "");
        minuteOneView.setText(minute % 10 + "");
        int second = remainingSeconds % 60;
        secondTenView.setText(second / 10 + "");
        secondOneView.setText(second % 10 + "");
    }
}
