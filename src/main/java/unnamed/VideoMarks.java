package unnamed;

import com.vallenix.android.ubb.MarkInfo;

import java.util.List;

/** The marks a user sets on a lecture video (by question bank, video and position). */
public class VideoMarks {

    /** Where the marks are kept. */
    public abstract static class Store {
        public abstract void save(long tiKuId, long videoId, MarkInfo info);

        /** The marks of the video at the position. */
        public abstract List<MarkInfo> load(long videoId, long position);
    }
}
