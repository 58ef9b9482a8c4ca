package com.vallenix.android.ke.my.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.Lecture;

import unnamed.ItemAdapter;

/**
 * The rows of a lecture's episodes: each shows its title, and a tap hands the episode to the
 * screen's click handler (which opens it).
 */
public class MyLectureDetailEpisodeTreeAdapter extends ItemAdapter<Episode, MyLectureDetailEpisodeTreeAdapter.EpisodeViewHolder> {

    /** What the screen does when a node of the tree is expanded. */
    public interface OnExpandClickListener {
    }

    /** The expand handling of the episode lists: their episodes are leaves, with nothing under them. */
    public static class DefaultOnExpandClickListener implements OnExpandClickListener {
        public DefaultOnExpandClickListener(MyLectureDetailEpisodeTreeVM viewModel, MyLectureDetailEpisodeTreeAdapter adapter,
                String kePrefix, long lectureId, long episodeSetId) {
        }
    }

    private final Context context;
    private final Consumer<Episode> clickEpisodeHandler;
    private OnExpandClickListener onExpandClickListener;

    public MyLectureDetailEpisodeTreeAdapter(Context context, String kePrefix, Lecture lecture,
            Consumer<Episode> clickEpisodeHandler) {
        this.context = context;
        this.clickEpisodeHandler = clickEpisodeHandler;
    }

    public void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener;
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        Episode episode = getItem(position);
        holder.title.setText(episode.getTitle());
        holder.itemView.setOnClickListener(v -> clickEpisodeHandler.accept(episode));
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        EpisodeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
