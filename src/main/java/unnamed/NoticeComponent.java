package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;

import java.util.function.BooleanSupplier;

/**
 * The episode's notice: where the episode carries cards, a button among the top bar's extra buttons
 * opens the notice over the video; {@code onOpen} is asked first (it shows the controls).
 */
public class NoticeComponent implements LiveBarView {
    public final FbActivity activity;
    public final Episode episode;
    public final ViewGroup overlay;
    public final BooleanSupplier onOpen;
    public TextView noticeView;

    public NoticeComponent(FbActivity activity, Episode episode, ViewGroup externalFuncContainer, ViewGroup overlay,
                           BooleanSupplier onOpen) {
        this.activity = activity;
        this.episode = episode;
        this.overlay = overlay;
        this.onOpen = onOpen;
        if (!episode.hasEpisodeCards()) {
            return;
        }
        TextView entry = new TextView(activity);
        entry.setText("公告");
        entry.setTextColor(0xFFFFFFFF);
        entry.setPadding(16, 8, 16, 8);
        entry.setOnClickListener(v -> open());
        externalFuncContainer.addView(entry);
    }

    public void open() {
        if (!onOpen.getAsBoolean()) {
            return;
        }
        if (noticeView == null) {
            noticeView = new TextView(activity);
            noticeView.setBackgroundColor(0xCC000000);
            noticeView.setTextColor(0xFFFFFFFF);
            noticeView.setPadding(24, 24, 24, 24);
            noticeView.setOnClickListener(v -> noticeView.setVisibility(View.GONE));
            overlay.addView(noticeView);
        }
        noticeView.setText(episode.getTitle());
        noticeView.setVisibility(View.VISIBLE);
    }
}
