/*
 * Handles two broadcasts from the Baidu push service. A bind result has its channel and user ids
 * turned into a push key, which is sent to the server only when it differs from the stored key. A
 * notification click whose custom content carries a message id opens the home activity and then
 * the message detail screen on top of it.
 */
package com.vallenix.android.servant.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.SdkUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.activity.profile.MessageDetailActivity;
import com.vallenix.android.servant.api.addon.SendPushKeyApi;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.UniUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Name of the field in the notification's custom JSON that holds the message id.
     */
    private static final String KEY_MESSAGE_ID = "mId";

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d(this, "on receive" + intent.getAction());
        if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            String method = intent.getStringExtra("method");
            if (method.equals("method_bind")) {
                int errorCode = intent.getIntExtra("errcode", 0);
                // A missing errcode reads as 0, so only an explicit nonzero code or absent content
                // stops the bind from being processed.
                if (errorCode == 0 && intent.getByteArrayExtra("content") != null) {
                    String content = new String(intent.getByteArrayExtra("content"));
                    // Any failure while parsing the bind JSON or building the key is swallowed, so
                    // that bind result is dropped without a log.
                    try {
                        JSONObject jsonContent = new JSONObject(content);
                        JSONObject responseJson = jsonContent.getJSONObject("response_params");
                        String channelId = responseJson.getString("channel_id");
                        String userId = responseJson.getString("user_id");
                        String bdPushKey = UniUtils.getBdPushKey(channelId, userId);
                        sendBdPushKeyIfNeeded(bdPushKey);
                    }catch (Exception e) {}
                }
            }
        }
        else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            L.d(this, "intent is" + intent.toUri(0));
            String extra = intent.getStringExtra("extra_extra_custom_content");
            L.d(this, "json extra " + extra);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonExtra = new JSONObject(extra);
                    if (jsonExtra.has(KEY_MESSAGE_ID)) {
                        // The message sent to the detail screen carries only its id, serialized as
                        // JSON under "notify.message".
                        UserMessage message = new UserMessage();
                        message.setId(jsonExtra.getInt(KEY_MESSAGE_ID));
                        Intent firstIntent = new Intent(context, ActivityUtils.getHomeActivityClass());
                        // The receiver's context is not an activity, so the first intent needs
                        // FLAG_ACTIVITY_NEW_TASK to start.
                        firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent secondIntent = new Intent(context, MessageDetailActivity.class);
                        secondIntent.putExtra("notify.message", JsonMapper.writeValue(message));
                        // Older systems start the two screens one after the other, each in a new
                        // task; newer ones pass both to startActivities, home first, so the detail
                        // screen sits above home.
                        if (SdkUtils.isSystemVersionOlderThanJellyBean()) {
                            context.startActivity(firstIntent);
                            secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(secondIntent);
                        }else {
                            Intent[] intents = new Intent[2];
                            intents[0] = firstIntent;
                            intents[1] = secondIntent;
                            context.startActivities(intents);
                        }
                    }
                }catch (JSONException e) {
                    // A bad JSON payload or a non-integer mId is only logged, and no screen opens.
                    L.e(this, e);
                }
            }

        }
    }

    private void sendBdPushKeyIfNeeded(String bdPushKeyNew) {
        String bdPushKeyStored = DataSource.getInstance().getPrefStore().getBdPushKey();
        // A request is sent when no key is stored or the new one differs; with stored key "a" and
        // new key "a" nothing is sent.
        if (TextUtils.isEmpty(bdPushKeyStored) || !bdPushKeyStored.equals(bdPushKeyNew)) {
            SendPushKeyApi api = new SendPushKeyApi(bdPushKeyNew) {
                @Override
                protected void onSuccess(String s) {
                    super.onSuccess(s);
                    // The new key is stored only after the server accepts it, so a failed send
                    // leaves the old value and the next bind tries again.
                    DataSource.getInstance().getPrefStore().setBdPushKey(bdPushKeyNew);
                }
            };
            api.call(null);
        }
    }
}
