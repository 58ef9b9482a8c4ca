package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.ReplayEngine;

/** The replay's episode over the video: its title and, once the media is known, its length. */
public class ReplayInfoComponent implements LiveBarView {
    public final int pageType;
    public final Episode episode;
    public final ReplayEngine engine;
    public final TextView infoView;

    public ReplayInfoComponent(int pageType, Episode episode, ReplayEngine engine, ViewGroup overlay) {
        this.pageType = pageType;
        this.episode = episode;
        this.engine = engine;
        infoView = new TextView(overlay.getContext());
        infoView.setTextColor(0xFFFFFFFF);
        infoView.setPadding(16, 16, 16, 16);
        overlay.addView(infoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        show(engine.getMediaInfo());
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onMediaInfo(MediaInfo mediaInfo) {
                show(mediaInfo);
            }
        });
    }

    private void show(MediaInfo mediaInfo) {
        String title = episode.getTitle() == null ? "" : episode.getTitle();
        infoView.setText(mediaInfo == null ? title
                : title + "  " + ProgressController.TimeText.of(mediaInfo.getDuration() / 1000));
        infoView.setVisibility(title.isEmpty() && mediaInfo == null ? View.GONE : View.VISIBLE);
    }
}
