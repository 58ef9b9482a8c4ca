// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, not served; the app also uses the served opensdk): the share command.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The share command. */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** Shares {@code message} to a chat ({@link #WXSceneSession}) or to the timeline. */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public int getType() {
            return 2;
        }
    }
}
