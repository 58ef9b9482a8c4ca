package com.vallenix.android.module.video.play.page.common.mark;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import androidx.core.util.Consumer;

/**
 * The marks the user sets on the episode while it plays, in the order of their place in the
 * episode. A mark less than {@link #MIN_GAP_MS} from another is refused.
 */
public class MarkViewModel extends ViewModel {
    public static final long MIN_GAP_MS = 3000;

    public final String keCourse;
    public final long episodeId;
    public final long bizId;
    public final int bizType;
    public final MutableLiveData<List<Mark>> marks = new MutableLiveData<>(new ArrayList<>());

    /** Makes the model for one episode. */
    public static class Factory implements ViewModelProvider.Factory {
        private final String keCourse;
        private final long episodeId;
        private final long bizId;
        private final int bizType;

        public Factory(String keCourse, long episodeId, long bizId, int bizType) {
            this.keCourse = keCourse;
            this.episodeId = episodeId;
            this.bizId = bizId;
            this.bizType = bizType;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new MarkViewModel(keCourse, episodeId, bizId, bizType);
        }
    }

    public MarkViewModel(String keCourse, long episodeId, long bizId, int bizType) {
        this.keCourse = keCourse;
        this.episodeId = episodeId;
        this.bizId = bizId;
        this.bizType = bizType;
    }

    public boolean canMark(long position) {
        for (Mark mark : marks.getValue()) {
            if (Math.abs(mark.position - position) < MIN_GAP_MS) {
                return false;
            }
        }
        return true;
    }

    public void addMark(int type, int keynoteIndex, long position) {
        add(new Mark(type, keynoteIndex, position, null));
    }

    public void addNoteMark(int type, int keynoteIndex, long position, String content, Consumer<Boolean> callback) {
        boolean kept = canMark(position);
        if (kept) {
            add(new Mark(type, keynoteIndex, position, content));
        }
        callback.accept(kept);
    }

    private void add(Mark mark) {
        List<Mark> list = new ArrayList<>(marks.getValue());
        list.add(mark);
        list.sort(Comparator.comparingLong(m -> m.position));
        marks.setValue(list);
    }
}
