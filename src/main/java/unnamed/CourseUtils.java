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
}
