package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.im.forward.ForwardConversationListActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The ROUTING entry that forwards images ("/im/forwardMessage/image" with imagePaths): each image
 * becomes an image message for the forward screen, where the user picks the conversations it goes to.
 */
public class ForwardImageRouter implements RouteHandler {

    @RequestParam
    public List<String> imagePaths;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return false;
        }
        List<TIMMessage> messages = new ArrayList<>();
        for (String path : imagePaths) {
            TIMImageElem elem = new TIMImageElem();
            elem.setPath(path);
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            messages.add(message);
        }
        ForwardManager.getInstance().setMessages(messages);
        context.startActivity(new Intent(context, ForwardConversationListActivity.class));
        return true;
    }
}
