package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls the camp summary's list to the step waiting to be opened, bringing it to the top. */
public class PendingStepScroller extends LinearSmoothScroller {

    public PendingStepScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
