package unnamed;

/** Fits a video of a wanted size into a maximum area, keeping its aspect ratio. */
public final class VideoSizeCalculator {
    private VideoSizeCalculator() {
    }

    public static VideoSize calculate(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0) {
            return new VideoSize(Math.max(0, maxWidth), Math.max(0, maxHeight));
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        return new VideoSize(Math.round(width * scale), Math.round(height * scale));
    }
}
