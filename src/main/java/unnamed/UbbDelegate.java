package unnamed;

/** Told by a UbbView when one of its images is tapped (e.g. to open it full screen). */
public interface UbbDelegate {
    void onImageClick(String url);
}
