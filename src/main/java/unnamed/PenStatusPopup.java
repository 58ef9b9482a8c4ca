package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.android.smartpen.manager.Pen;

/** A drop-down under the pen icon naming the connected pen. */
public class PenStatusPopup extends PopupWindow {

    public PenStatusPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        Pen pen = PenDeviceHolder.getConnectedDevice();
        text.setText(pen == null ? "" : pen.alias);
        setContentView(text);
        setOutsideTouchable(true);
    }
}
