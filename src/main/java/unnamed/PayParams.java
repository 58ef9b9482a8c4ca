package unnamed;

/** What a pay screen was opened with: the course whose orders it makes. */
public class PayParams {
    private final String keCourse;

    public PayParams(String keCourse) {
        this.keCourse = keCourse;
    }

    public String getKeCourse() {
        return keCourse;
    }
}
