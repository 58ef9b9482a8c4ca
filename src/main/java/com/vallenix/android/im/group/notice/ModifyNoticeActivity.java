package com.vallenix.android.im.group.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.timchat.model.Notice;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Writes a group notice: the group's name above an editor; publishing posts the notice in the
 * group's chat and closes the screen.
 */
public class ModifyNoticeActivity extends BaseActivity {
    private static final String GROUP_ID = "groupId";
    private static final String GROUP_NAME = "groupName";

    private EditText editText;

    public static void launch(Activity activity, Notice notice, String groupId, String groupName, boolean edit) {
        Intent intent = new Intent(activity, ModifyNoticeActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.vallenix.android.servant.R.layout.im_modify_notice_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra(GROUP_ID);
        TitleBar titleBar = findViewById(com.vallenix.android.servant.R.id.title_bar);
        titleBar.setTitle(getIntent().getStringExtra(GROUP_NAME));
        titleBar.setRightText(getString(com.vallenix.android.servant.R.string.im_notice_publish));
        editText = findViewById(com.vallenix.android.servant.R.id.edit);
        titleBar.setBarClickListener(new TitleBar.BarClickListener() {
            @Override
            public void onRightClick() {
                publish(groupId);
            }
        });
    }

    private void publish(String groupId) {
        String content = editText.getText().toString();
        if (StringUtils.isBlank(content)) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        finish();
                    }
                });
    }
}
