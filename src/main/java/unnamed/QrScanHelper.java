package unnamed;

import android.content.Context;
import android.content.Intent;

/** Opens the QR-code scanner (the scanner screen of the app). */
public final class QrScanHelper {
    private static final String SCANNER = "com.vallenix.android.servant.activity.ScanQrActivity";

    private QrScanHelper() {
    }

    /** {@code handleResult}: the scanner opens what the code points at. */
    public static void startScan(Context context, boolean handleResult) {
        context.startActivity(new Intent().setClassName(context, SCANNER).putExtra("handleResult", handleResult));
    }
}
