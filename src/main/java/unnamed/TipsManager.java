package unnamed;

/**
 * The essay screens' "do not remind" flags (the exercise guide, the camera's capture and crop tips),
 * kept in the essay module's preferences.
 */
public class TipsManager {
    private static final TipsManager INSTANCE = new TipsManager();

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    public void disableGuide() {
        PrefHelper.putBoolean("essay", "exercise.guide.disabled", Boolean.TRUE);
    }

    public void disableCaptureTips() {
        PrefHelper.putBoolean("essay", "camera.capture.tips.disabled", Boolean.TRUE);
    }

    public void disableCropTips() {
        PrefHelper.putBoolean("essay", "camera.crop.tips.disabled", Boolean.TRUE);
    }
}
