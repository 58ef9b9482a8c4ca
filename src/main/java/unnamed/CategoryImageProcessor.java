package unnamed;

/** Image urls of a category's (course's) text (see ImageProcessor). */
public class CategoryImageProcessor extends ImageProcessor {
    public CategoryImageProcessor(String category) {
        super(category);
    }
}
