package unnamed;

/** A player screen that turns between landscape and portrait. */
public interface WebrtcView {
    int getOrientation();

    void setLandscape();

    void setPortrait();
}
