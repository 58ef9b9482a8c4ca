package unnamed;

/** The questions of a mock exam's sheet, loaded as the exam screen needs them. */
public class JamPaperApi extends ExercisePaper {
    public JamPaperApi(int jamId, long provinceId, int courseId, int[] ids) {
        super(CourseManager.getInstance().getTiCourse(courseId), ids);
    }
}
