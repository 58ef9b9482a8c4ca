package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.EpisodeNode;
import com.vallenix.android.business.ke.data.NodeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes around the one playing (its lecture's), listed in the player's episode panel; the
 * playing one is marked, a tap on another plays it in its place.
 */
public class EpisodeListComponent {
    private final Activity activity;
    private final ViewGroup container;
    private final String keCourse;
    private final List<Episode> episodes = new ArrayList<>();

    public EpisodeListComponent(Activity activity, ViewGroup container, int sourceType, String keCourse, Episode episode,
                                NodeWrapper<EpisodeNode> nodes) {
        this.activity = activity;
        this.container = container;
        this.keCourse = keCourse;
        for (EpisodeNode node : nodes.getChildren()) {
            if (node.getEpisode() != null) {
                episodes.add(node.getEpisode());
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(0xE6000000);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        for (Episode e : episodes) {
            TextView row = new TextView(activity);
            row.setText(e.getTitle());
            row.setTextColor(e.getId() == episode.getId() ? 0xFF3C7CFC : 0xFFFFFFFF);
            int padding = DisplayUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                container.setVisibility(View.GONE);
                if (e.getId() != episode.getId()) {
                    play(e.getId());
                }
            });
            rows.addView(row);
        }
        container.removeAllViews();
        container.addView(scroll);
        container.setVisibility(View.GONE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    /** Plays the episode after episodeId; false when it is the last. */
    public boolean playNext(long episodeId) {
        for (int i = 0; i < episodes.size() - 1; i++) {
            if (episodes.get(i).getId() == episodeId) {
                play(episodes.get(i + 1).getId());
                return true;
            }
        }
        return false;
    }

    private void play(long episodeId) {
        Router.getInstance().open(activity, "/mp4/player/" + keCourse + "/episode/" + episodeId);
        activity.finish();
    }
}
