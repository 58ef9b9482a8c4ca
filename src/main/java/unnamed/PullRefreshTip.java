package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** The line over a feed that tells what a refresh brought; shown for two seconds. */
public class PullRefreshTip {
    private final TextView view;
    private final Runnable hide = this::hide;

    public PullRefreshTip(TextView view) {
        this.view = view;
        view.setVisibility(View.GONE);
    }

    public void show(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        view.setText(tip);
        view.setVisibility(View.VISIBLE);
        view.removeCallbacks(hide);
        view.postDelayed(hide, 2000);
    }

    private void hide() {
        view.setVisibility(View.GONE);
    }
}
