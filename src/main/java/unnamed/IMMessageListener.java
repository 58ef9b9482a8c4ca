package unnamed;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/** Told of new instant messages by {@link IMMessageManager}. */
public interface IMMessageListener {
    void onNewMessages(List<TIMMessage> messages);
}
