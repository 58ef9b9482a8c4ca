package unnamed;

/** Sets the window's brightness and tells its display. */
public interface BrightnessControl {
    void onBrightnessChanged(int value, boolean isReserve, boolean force);

    BrightnessDisplay getView();

    void setView(BrightnessDisplay view);
}
