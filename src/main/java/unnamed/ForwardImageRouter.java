package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.im.ui.ListPickerDialog;
import com.vallenix.android.router.annotation.RequestParam;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * The ROUTING entry that forwards images ("/im/forwardMessage/image" with imagePaths): the user picks
 * one of the IM conversations and each image is sent there as an image message.
 */
public class ForwardImageRouter implements RouteHandler {

    @RequestParam
    public List<String> imagePaths;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if (!(context instanceof FragmentActivity) || imagePaths == null || conversations.isEmpty()) {
            return false;
        }
        String[] peers = new String[conversations.size()];
        for (int i = 0; i < peers.length; i++) {
            peers[i] = conversations.get(i).getPeer();
        }
        new ListPickerDialog().show(peers, ((FragmentActivity) context).getSupportFragmentManager(), (dialog, which) -> {
            for (String path : imagePaths) {
                TIMImageElem elem = new TIMImageElem();
                elem.setPath(path);
                TIMMessage message = new TIMMessage();
                message.addElement(elem);
                conversations.get(which).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                    }
                });
            }
        });
        return true;
    }
}
