package com.vallenix.android.servant.logic;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.api.profile.GetUnreadMessageCountApi;
import com.vallenix.android.uni.logic.CommonLogic;

/**
 * The user's messages: asks the server for the unread count, stores it and tells the screens.
 */
public class MessageLogic {

    private static MessageLogic instance;

    public static MessageLogic getInstance() {
        if (instance == null) {
            synchronized (MessageLogic.class) {
                if (instance == null) {
                    instance = new MessageLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the server's unread count and broadcasts "update.unread.message.count", on which the
     * home and profile screens draw it again.
     */
    public void updateUnreadMessageCount(final FbContextDelegate contextDelegate) {
        new GetUnreadMessageCountApi() {
            @Override
            protected void onSuccess(Integer count) {
                if (count != null) {
                    CommonLogic.getInstance().checkNotifyMessageChanged(count);
                    contextDelegate.sendLocalBroadcast("update.unread.message.count");
                }
            }
        }.call(contextDelegate.getActivity());
    }
}
