package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.vallenix.android.im.data.group.ImUserGroupSummary;

import java.util.List;

/** The conversation list as its presenter fills it. */
public interface ConversationView {
    void initConversations(List<TIMConversation> conversations);

    void updateMessage(TIMMessage message);

    void onMessageRevoked(TIMMessageLocator locator);

    void removeConversation(String peer);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void updateGroupSummaries(List<ImUserGroupSummary> groups);

    void refresh();

    default LifecycleOwner getLifecycleOwner() {
        return (LifecycleOwner) this;
    }
}
