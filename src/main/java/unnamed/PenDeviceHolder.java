package unnamed;

import com.vallenix.android.smartpen.manager.Pen;

/** The pen that is connected now, or null. */
public final class PenDeviceHolder {
    private PenDeviceHolder() {
    }

    public static Pen getConnectedDevice() {
        return PenManager.getInstance().currentPen();
    }
}
