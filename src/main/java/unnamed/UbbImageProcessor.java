package unnamed;

/** Image urls of a course's question text (see ImageProcessor). */
public class UbbImageProcessor extends ImageProcessor {
    public UbbImageProcessor(String course) {
        super(course);
    }
}
