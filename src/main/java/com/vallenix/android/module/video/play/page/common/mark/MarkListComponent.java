package com.vallenix.android.module.video.play.page.common.mark;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;

import androidx.core.util.Consumer;

/**
 * Shows the episode's marks (those of the screen's {@link MarkViewModel}) in the mark panel; a tap
 * on one hands its place (ms) to onSeek and closes the panel.
 */
public class MarkListComponent {
    private final MarkViewModel viewModel;
    private final MarkListView listView;
    private final Consumer<Long> onSeek;
    /** Opens a mark's note; null where the screen has no note view. */
    public final Consumer<Mark> onOpenNote;

    public MarkListComponent(FbActivity activity, int sourceType, String keCourse, Episode episode, MarkListView listView,
                             Object keynoteSource, InputComponent inputComponent, Consumer<Long> onSeek, Consumer<Mark> onOpenNote) {
        this.viewModel = new ViewModelProvider(activity).get(MarkViewModel.class);
        this.listView = listView;
        this.onSeek = onSeek;
        this.onOpenNote = onOpenNote;
        listView.setVisibility(View.GONE);
        viewModel.marks.observe(activity, marks -> listView.setMarks(marks, this::seek));
    }

    private void seek(long position) {
        listView.setVisibility(View.GONE);
        onSeek.accept(position);
    }

    public void show() {
        listView.setVisibility(View.VISIBLE);
    }
}
