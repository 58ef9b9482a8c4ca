/*
 * Lets ChatFragment's Handler route what 5 to updateTopMessage, so the pinned message is redrawn
 * on the handler's thread after addMessage sets it.
 */
package com.vallenix.truman.fragment;

import android.os.Handler;
import android.os.Message;

final class ChatFragmentCallback implements Handler.Callback {
    private ChatFragment chatFragment;

    ChatFragmentCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // What 5 is the only code handled. Any other what returns false without touching the
            // fragment.
            case 5:
                this.chatFragment.updateTopMessage();
                break;
            default:
                return false;
        }
        return false;
    }
}
