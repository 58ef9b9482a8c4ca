package unnamed;

import com.vallenix.android.common.constant.FbUIConst;

/** The paddings of the uni share dialog's items, in pixels of this screen. */
public final class UiDimens {
    public static final int PADDING_HORIZONTAL = FbUIConst.PADDING_10DIP;
    public static final int PADDING_VERTICAL = FbUIConst.PADDING_5DIP;

    private UiDimens() {
    }
}
