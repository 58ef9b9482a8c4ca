package unnamed;

/** Shows the volume between min and max while the user changes it. */
public interface VolumeDisplay {
    void showVolume(int min, int max, int volume);
}
