package com.vallenix.android.module.video.play.page.common.mark;

/** A mark the user set on an episode: its kind (1 key point, 2 doubt, 3 note), the keynote page (-1: none), where (ms) and a note's words. */
public class Mark {
    public final int type;
    public final int keynoteIndex;
    public final long position;
    public final String content;

    public Mark(int type, int keynoteIndex, long position, String content) {
        this.type = type;
        this.keynoteIndex = keynoteIndex;
        this.position = position;
        this.content = content;
    }
}
