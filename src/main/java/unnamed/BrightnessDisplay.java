package unnamed;

/** Shows the screen brightness (0..max) while the user changes it. */
public interface BrightnessDisplay {
    void showBrightness(int brightness, int max);
}
