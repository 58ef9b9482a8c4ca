package unnamed;

import com.tencent.imsdk.TIMMessage;
import com.vallenix.android.im.migrate.message.CustomMessage;

/** A received message whose first element is a custom element (the app's own data or a signal). */
public class CustomElemMessage extends CustomMessage {

    public CustomElemMessage(TIMMessage message) {
        super(message);
    }
}
