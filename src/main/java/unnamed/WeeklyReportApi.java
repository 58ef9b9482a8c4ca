package unnamed;

/** The weekly reports of a course: the reports of given weeks, and the page titles of one week's report. */
public final class WeeklyReportApi {

    private WeeklyReportApi() {
    }

    /** The reports of {@code week} and {@code lastWeek} (weeks as yyyyMMdd), as a plain JSON list. */
    public static String reportsUrl(String tiCourse, long week, long lastWeek) {
        return ApiHost.getBaseUrl() + "/android/" + tiCourse + "/weekly_reports?weeks=" + week + "," + lastWeek;
    }

    /** The titles (comments) of the report pages of {@code week}, as a plain JSON list of strings. */
    public static String titlesUrl(String tiCourse, long week) {
        return ApiHost.getBaseUrl() + "/android/" + tiCourse + "/weekly_reports/" + week + "/titles";
    }
}
