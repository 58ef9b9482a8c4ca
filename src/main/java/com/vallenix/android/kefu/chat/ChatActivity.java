package com.vallenix.android.kefu.chat;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.UserSession;

/**
 * The customer-service chat (/kefu/chat, opened by KefuChatHelper and the profile page): the
 * visitor's name (the route's userNickname, else the signed-in user's), the messages of the
 * conversation with the service channel (kefuNameMappingKey, else the default one) and an input
 * that sends a text through the Easemob chat manager. A message that is not delivered says so.
 */
@Route("/kefu/chat")
public class ChatActivity extends BaseActivity {
    /** The service channel when the route names none. */
    static final String DEFAULT_KEFU = "kefu";

    @RequestParam
    String kefuNameMappingKey;
    @RequestParam
    int keyType;
    @RequestParam
    String phone;
    @RequestParam
    String email;
    @RequestParam
    String userNickname;

    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.kefu_chat_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserSession.getInstance().getCurrentUser();
        String visitor = !StringUtils.isEmpty(userNickname) ? userNickname : user != null ? user.getNickname() : "";
        ((TextView) findViewById(R.id.kefu_visitor)).setText(visitor);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.kefu_messages)).setAdapter(adapter);
        showMessages();
        findViewById(R.id.kefu_send).setOnClickListener(v -> send());
    }

    private String channel() {
        return StringUtils.isEmpty(kefuNameMappingKey) ? DEFAULT_KEFU : kefuNameMappingKey;
    }

    private void send() {
        EditText input = findViewById(R.id.kefu_input);
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setReceipt(channel());
        message.addBody(new TextMessageBody(text));
        input.setText("");
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> setStatus(""));
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> setStatus(getString(R.string.kefu_send_failed)));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        showMessages();
    }

    private void setStatus(String status) {
        ((TextView) findViewById(R.id.kefu_status)).setText(status);
    }

    private void showMessages() {
        List<String> texts = new ArrayList<>();
        for (EMMessage m : EMChatManager.getInstance().getConversation(channel()).getAllMessages()) {
            if (m.getBody() instanceof TextMessageBody) {
                texts.add(((TextMessageBody) m.getBody()).getMessage());
            }
        }
        adapter.clear();
        adapter.addAll(texts);
    }

    /** What the user asks about, passed to the chat as its "orderInfo": a title, a price (-1: none), a text and a picture. */
    public static class OrderInfo implements java.io.Serializable {
        public final String title;
        public final float price;
        public final String desc;
        public final String imageUrl;

        public OrderInfo(String title, float price, String desc, String imageUrl) {
            this.title = title;
            this.price = price;
            this.desc = desc;
            this.imageUrl = imageUrl;
        }
    }
}
