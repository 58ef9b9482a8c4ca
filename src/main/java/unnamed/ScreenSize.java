package unnamed;

/**
 * The size of the screen in pixels at one moment (width and height as the display is turned then),
 * as {@link WindowUtils#getScreenSize} measures it.
 */
public final class ScreenSize {

    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
