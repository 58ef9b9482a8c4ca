package unnamed;

import java.util.Locale;

/**
 * Turns the image reference of a UBB [img] tag into the url to load: a full url stays as it is,
 * an image id becomes the question bank's image url for the processor's course.
 */
public class ImageProcessor {
    protected final String course;

    public ImageProcessor(String course) {
        this.course = course;
    }

    public String process(String src) {
        if (src == null || src.isEmpty()) {
            return src;
        }
        if (src.startsWith("http://") || src.startsWith("https://")) {
            return src;
        }
        return String.format(Locale.ROOT, "%s/android/%s/images/%s", CourseConfig.getTikuBaseUrl(), course, src);
    }
}
