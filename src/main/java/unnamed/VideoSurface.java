package unnamed;

/** A view that draws video frames: shown again it draws on, hidden it stops drawing. */
public interface VideoSurface {

    void visible();

    void hide();
}
