package com.vallenix.android.setting.base.welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioSelectionListener;

/**
 * The welcome audios by group: a title row per group, then one row per teacher's greeting showing
 * the teacher and the audio's state (selected, downloading, playing). Tapping a row selects it;
 * tapping the selected row clears the selection.
 */
public class WelcomeAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_AUDIO = 1;

    private final WelcomeAudioConfig config;
    private final AudioSelectionListener listener;
    /** The rows: a group's name (String) or an audio. */
    private final List<Object> rows = new ArrayList<>();

    public WelcomeAudioAdapter(WelcomeAudioConfig config, List<WelcomeAudioGroup> groups,
                               AudioSelectionListener listener) {
        this.config = config;
        this.listener = listener;
        for (WelcomeAudioGroup group : groups) {
            if (group.getAudioList() == null || group.getAudioList().isEmpty()) {
                continue;
            }
            rows.add(group.getGroupName() == null ? "" : group.getGroupName());
            rows.addAll(group.getAudioList());
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** Redraws the row of {@code audio} (nothing for null or an audio not listed). */
    public void refreshItem(WelcomeAudioGroup.WelcomeAudio audio) {
        int position = audio == null ? -1 : rows.indexOf(audio);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof WelcomeAudioGroup.WelcomeAudio ? TYPE_AUDIO : TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_AUDIO ? R.layout.setting_welcome_audio_item : R.layout.setting_welcome_audio_group_item;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View view = holder.itemView;
        if (!(row instanceof WelcomeAudioGroup.WelcomeAudio)) {
            ((TextView) view.findViewById(R.id.welcome_audio_group_name)).setText((String) row);
            return;
        }
        WelcomeAudioGroup.WelcomeAudio audio = (WelcomeAudioGroup.WelcomeAudio) row;
        ((TextView) view.findViewById(R.id.welcome_audio_teacher)).setText(audio.getTeacherName());
        ((TextView) view.findViewById(R.id.welcome_audio_state)).setText(stateOf(audio));
        view.setSelected(listener.isSelected(audio));
        view.setOnClickListener(v -> listener.onAudioSelected(listener.isSelected(audio) ? null : audio));
    }

    private int stateOf(WelcomeAudioGroup.WelcomeAudio audio) {
        if (listener.isDownloading(audio)) {
            return R.string.setting_welcome_audio_downloading;
        }
        if (listener.isPlaying(audio)) {
            return R.string.setting_welcome_audio_playing;
        }
        return listener.isSelected(audio) ? R.string.setting_welcome_audio_selected : R.string.setting_welcome_audio_none;
    }
}
