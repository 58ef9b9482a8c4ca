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

    /** Whether questions of a sheet of this type can be kept as favourites: every sheet's can. */
    public static boolean isFavoriteEnabled(int sheetType) {
        return true;
    }

    /** Whether an exercise's solutions of the course can be downloaded as a PDF: every course's can. */
    public static boolean isPdfDownloadEnabled(String tiCourse) {
        return tiCourse != null && !tiCourse.isEmpty();
    }

    /** Whether solution pages of a sheet of this type offer every extra service: every sheet's do. */
    public static boolean isFullFeatured(int sheetType) {
        return true;
    }

    /**
     * The civil-service courses ("xingce", "shenlun") search with the full question search; other
     * courses show the common result list.
     */
    public static boolean isCourseSupported(String tiCourse) {
        return "xingce".equals(tiCourse) || "shenlun".equals(tiCourse);
    }
}
