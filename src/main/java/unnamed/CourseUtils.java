package unnamed;

/** What a question-bank course offers. */
public class CourseUtils {
    /**
     * The civil-service aptitude test ("xingce") downloads keypoint PDFs besides papers and
     * questions, so its download list has a third tab.
     */
    public static boolean isSpecialCourse(String tiCourse) {
        return "xingce".equals(tiCourse);
    }

    /**
     * The civil-service courses ("xingce", "shenlun") search with the full question search; other
     * courses show the common result list.
     */
    public static boolean isCourseSupported(String tiCourse) {
        return "xingce".equals(tiCourse) || "shenlun".equals(tiCourse);
    }
}
