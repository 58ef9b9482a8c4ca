/*
 * Builds IM analytics events. Each report method fills a string map, starting with im_uid from the
 * TIMManager login user, adds event-specific keys and hands it to PageLogger under the category
 * "im" with a fixed event text. Methods that take a Message return without logging when the
 * message or its TIMMessage is null, and reportInvalidMessage does the same for a null TIMMessage.
 * peerOf and conversationPeer turn a missing message or conversation into placeholder text.
 * reportSendMessageSucceed can log from an SDK callback instead of directly.
 */
package unnamed;

import com.vallenix.android.im.data.message.Message;
import com.vallenix.android.im.timchat.model.CheckPermission;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImStatistics {

    /**
     * A null TIMMessage is handled by conversationPeer, which returns its own placeholder.
     */
    public static String peerOf(final Message message) {
        if (message == null)
            return "Null Message, no peer";

        return conversationPeer(message.getTimMessage());
    }
    /**
     * Checks the message and then its conversation, so each missing level gives a different
     * placeholder.
     */
    public static String conversationPeer(final TIMMessage timMessage) {
        if (timMessage == null)
            return "Null TIMMessage, no peer";
        if (timMessage.getConversation() == null)
            return "Null TIMConversation, no peer";

        return timMessage.getConversation().getPeer();
    }

    /**
     * The summary is stored through toString(), and code is stored as a decimal string.
     */
    public static void reportAudioPlayFailed(final Message message, final int code, final String msg) {
        if (message == null || message.getTimMessage() == null)
            return;

        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peerOf(message));
        properties.put("im_message_type", String.valueOf(message.getType()));
        properties.put("im_message_summary", message.getSummary().toString());
        properties.put("im_result_code", String.valueOf(code));
        // HashMap accepts null values, so a null msg becomes a null entry.
        properties.put("im_result_msg", msg);

        PageLogger.getInstance().log("im", properties, "audio play failed");
    }

    /**
     * Has no null guard: peer and phoneNumber go in as given, and isSucceed is stored as "true" or
     * "false".
     */
    public static void reportCallPhone(final String peer, final String phoneNumber, final boolean isSucceed, final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);
        properties.put("im_phone_number", phoneNumber);
        properties.put("im_success", String.valueOf(isSucceed));
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "call phone");
    }

    /**
     * Uses the same message fields as reportAudioPlayFailed, plus the callback URL.
     */
    public static void reportClickedCallback(final Message message, final String callbackUrl) {
        if (message == null || message.getTimMessage() == null)
            return;

        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peerOf(message));
        properties.put("im_message_type", String.valueOf(message.getType()));
        properties.put("im_message_summary", message.getSummary().toString());
        properties.put("im_callback_url", callbackUrl);

        PageLogger.getInstance().log("im", properties, "clicked callback");
    }

    /**
     * Logs only the user and the peer.
     */
    public static void reportDeleteConversation(final String peer) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);

        PageLogger.getInstance().log("im", properties, "delete conversation");
    }

    /**
     * Same keys as reportLoadChatFailed, with a different event text.
     */
    public static void reportChatError(final String peer, final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "encountered an error to finish chat");
    }

    /**
     * messageType is a string from the caller and is not read from the message.
     */
    public static void reportInvalidMessage(final TIMMessage timMessage, final String messageType, final String invalidTip, final String msg) {
        if (timMessage == null)
            return;

        Map<String, String> properties = new HashMap<>();

        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", conversationPeer(timMessage));
        // timestamp() times 1000L gives milliseconds in long arithmetic. A new SimpleDateFormat on
        // each call avoids sharing that non-thread-safe class, and it formats in the default time
        // zone.
        properties.put("im_send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timMessage.timestamp() * 1000L)));
        properties.put("im_message_type", messageType);
        properties.put("im_invalid_tips", invalidTip);
        properties.put("im_exception_msg", msg);

        PageLogger.getInstance().log("im", properties, "invalid message");
    }

    public static void reportLoadChatFailed(final String peer, final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "load chat data failed");
    }

    public static void reportLoadChatSucceed(final String peer, final BaseRsp<CheckPermission> rsp) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);
        // Without a response or its data, only im_uid and im_conversation are logged; im_msg comes
        // from rsp, not from a parameter.
        if (rsp != null && rsp.getData() != null) {
            properties.put("im_chat", String.valueOf(rsp.getData().isChat()));
            properties.put("im_msg", rsp.getMsg());
        }

        PageLogger.getInstance().log("im", properties, "load chat data succeed");
    }

    /**
     * Unlike the message reports, this one has no early return: a null image is logged with empty
     * type and URL.
     */
    public static void reportLoadImageFailed(final TIMImage timImage, final int code, final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_type", timImage == null ? "" : String.valueOf(timImage.getType()));
        properties.put("im_url", timImage == null ? "" : timImage.getUrl());
        properties.put("im_code", String.valueOf(code));
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "load image failed");
    }

    /**
     * Parallels reportClickedCallback, with the URL stored under im_open_url.
     */
    public static void reportClickedOpen(final Message message, final String openUrl) {
        if (message == null || message.getTimMessage() == null)
            return;

        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peerOf(message));
        properties.put("im_message_type", String.valueOf(message.getType()));
        properties.put("im_message_summary", message.getSummary().toString());
        properties.put("im_open_url", openUrl);

        PageLogger.getInstance().log("im", properties, "clicked open");
    }

    public static void reportUriParseFailed(final String data, final String target) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_data", data);
        properties.put("im_target", target);

        PageLogger.getInstance().log("im", properties, "failed to parse uri");
    }

    public static void reportRefreshConversationFailed(final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "refresh conversation list failed");
    }

    /**
     * list is stored as one string, and num is not checked against it.
     */
    public static void reportRefreshConversationSucceed(final int num, final String list) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation_count", String.valueOf(num));
        properties.put("im_conversation_list", list);

        PageLogger.getInstance().log("im", properties, "refresh conversation list succeed");
    }

    /**
     * localNum is stored as a decimal string under im_local_msg_num.
     */
    public static void reportLocalSearchNotFound(final String peer, final int localNum) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peer);
        properties.put("im_local_msg_num", String.valueOf(localNum));

        PageLogger.getInstance().log("im", properties, "search local not found");
    }

    /**
     * type goes under im_message_send_type, apart from the message's own type under
     * im_message_type.
     */
    public static void reportSendMessageFailed(final Message message, final String type, final int code, final String msg) {
        if (message == null || message.getTimMessage() == null)
            return;

        Map<String, String> properties = new HashMap<>();

        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peerOf(message));
        properties.put("im_message_type", String.valueOf(message.getType()));
        properties.put("im_message_summary", message.getSummary().toString());
        properties.put("im_message_send_type", type);
        properties.put("im_result_code", String.valueOf(code));
        properties.put("im_result_msg", msg);

        PageLogger.getInstance().log("im", properties, "send message failed");
    }

    public static void reportSendMessageSucceed(final Message message, final String type) {
        if (message == null || message.getTimMessage() == null)
            return;
        // Raw and final because the anonymous callback below captures it and adds the sound URL
        // before logging.
        final Map properties = new HashMap();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_conversation", peerOf(message));
        properties.put("im_message_type", String.valueOf(message.getType()));
        properties.put("im_message_summary", message.getSummary().toString());
        properties.put("im_message_send_type", type);

        // Only the first element picks the branch. A message whose first element is neither sound
        // nor image is logged at once.
        TIMElem timElem = message.getTimMessage().getElement(0);
        // The sound URL arrives through a callback, so the event is logged only when onSuccess or
        // onError runs. On error the error text is stored under im_message_sound_url.
        if (timElem != null && timElem.getType() == TIMElemType.Sound) {
            ((TIMSoundElem) message.getTimMessage().getElement(0)).getUrl(new TIMValueCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    properties.put("im_message_sound_url", url);

                    PageLogger.getInstance().log("im", properties, "send message success");
                }

                @Override
                public void onError(int code, String msg) {
                    properties.put("im_message_sound_url", msg);

                    PageLogger.getInstance().log("im", properties, "send message success");
                }
            });
        } else if (timElem != null && timElem.getType() == TIMElemType.Image) {
            // Only Thumb and Original images add URLs; other image types are skipped, and a later
            // image of the same type overwrites the earlier URL.
            for (TIMImage image : ((TIMImageElem) message.getTimMessage().getElement(0)).getImageList()) {
                if (image.getType() == TIMImageType.Thumb) {
                    properties.put("im_message_image_thumb_url", image.getUrl());
                } else if (image.getType() == TIMImageType.Original) {
                    properties.put("im_message_image_original_url", image.getUrl());
                }
            }

            PageLogger.getInstance().log("im", properties, "send message success");
        } else {
            PageLogger.getInstance().log("im", properties, "send message success");
        }
    }

    public static void reportUploadGroupFileFailed(final String path, final int code, final String msg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_path", path);
        properties.put("im_code", String.valueOf(code));
        properties.put("im_msg", msg);

        PageLogger.getInstance().log("im", properties, "upload group file failed");
    }

    /**
     * Pairs with reportUploadGroupFileFailed and logs only the user and the path.
     */
    public static void reportUploadGroupFileSucceed(final String path) {
        Map<String, String> properties = new HashMap<>();
        properties.put("im_uid", TIMManager.getInstance().getLoginUser());
        properties.put("im_path", path);

        PageLogger.getInstance().log("im", properties, "upload group file success");
    }
}
