package unnamed;

/** What a co-study room's highlights video is uploaded for: the lesson and the file's kind. */
public final class RoomRequests {

    private RoomRequests() {
    }

    public static UploadParams uploadParams(long lessonId) {
        return new UploadParams(lessonId, "mp4");
    }

    public static final class UploadParams {
        public final long lessonId;
        public final String fileSuffix;

        UploadParams(long lessonId, String fileSuffix) {
            this.lessonId = lessonId;
            this.fileSuffix = fileSuffix;
        }
    }
}
