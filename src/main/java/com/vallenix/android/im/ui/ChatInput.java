package com.vallenix.android.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.im.chat.ui.InputView;
import com.vallenix.android.im.timchat.model.Prompt;

/**
 * The older chat's input bar (ChatActivityDeprecated): the newer {@link InputView} under the older
 * names. Extras (the more panel's file and group notice items) and prompts are offered as the chat
 * allows them.
 */
public class ChatInput extends InputView {
    private boolean promptEnabled;
    private Prompt prompt;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        super.setDelegate(new InputViewDelegate() {
            @Override
            public void onMentionRequested() {
                delegate.onCallMember();
            }

            @Override
            public void onPromptTagSelected(int tagId) {
                delegate.onPromptSelected(tagId);
            }

            @Override
            public void onPhoneRequested() {
            }
        });
    }

    public void setExtraEnabled(boolean enabled) {
        showMoreItems(enabled, false, false, enabled);
    }

    public void setPromptEnabled(boolean enabled) {
        promptEnabled = enabled;
        showPrompt(enabled ? prompt : null);
    }

    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
        showPrompt(promptEnabled ? prompt : null);
    }

    /** text shows while the user may not send: for {@code seconds} (none: -1); null and 0 lift it. */
    public void setForbidden(String text, long seconds) {
        setShutUpState(text, seconds);
    }

    /** What the chat does when a member is to be called ("@") or a prompt tag is picked. */
    public abstract static class Delegate {
        public abstract void onCallMember();

        public abstract void onPromptSelected(int length);
    }
}
