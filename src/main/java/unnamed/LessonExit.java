package unnamed;

/** A study room's lesson that the user leaves. */
public final class LessonExit {

    public final long zixiId;
    public final long lessonId;

    private LessonExit(long zixiId, long lessonId) {
        this.zixiId = zixiId;
        this.lessonId = lessonId;
    }

    public static LessonExit of(long zixiId, long lessonId) {
        return new LessonExit(zixiId, lessonId);
    }
}
