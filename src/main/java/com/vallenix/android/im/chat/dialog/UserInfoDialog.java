/*
 * Shows a popup with one user's profile, fetched from the server, plus two entries: one that opens
 * the user's moment page and one that opens a private chat. onCreate inflates and binds the
 * layout, then calls loadRelationInfo, whose response is stored in relationInfo and rendered by
 * bindRelationInfo. bindRelationInfo also decides both entries. When a group id is present, the
 * chat entry is settled later by loadGroupInfo and applyGroupInfo. Those two also fill groupName
 * and the admin and mute flags that openChat forwards. Editing the remark swaps the name row for
 * an EditText, and submitRemark sends the new value and re-renders the name and avatar on success.
 */
package com.vallenix.android.im.chat.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.R;
import com.vallenix.android.im.data.RelationUserInfo;
import com.vallenix.android.im.timchat.ui.customview.RoundTextView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.joooonho.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ApiSubscriber;
import unnamed.BaseDialog;
import unnamed.CharSequenceUtils;
import unnamed.GroupInfoApi;
import unnamed.GroupUtils;
import unnamed.InputLengthFilter;
import unnamed.KeyboardUtils;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.ToastUtils;
import unnamed.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserInfoDialog extends BaseDialog {

    @BindView
    ViewGroup mainContainer;
    @BindView
    ViewGroup contentContainer;
    @BindView
    SelectableRoundedImageView avatarView;
    @BindView
    RoundTextView textAvatarView;
    @BindView
    TextView nameView;
    @BindView
    TextView nickNameView;
    @BindView
    TextView stuNumberView;
    @BindView
    ImageView editRemarkView;
    @BindView
    EditText remarkEditText;
    @BindView
    ImageView remarkEditClearView;

    /**
     * Stays null until getRelationUserInfo succeeds. The remark editor is only wired inside
     * bindRelationInfo, so submitRemark can read it without a null check.
     */
    private RelationUserInfo relationInfo;

    private String userId;
    private String groupId;
    /**
     * When true, and the user is not the logged-in one, the chat entry is disabled with an empty
     * tip, so tapping it shows no toast.
     */
    private boolean forbidChat;
    /**
     * These four fields are written only by applyGroupInfo, and the flags are only ever set to
     * true. Until group info arrives, openChat forwards a null name and false flags.
     */
    private String groupName;
    private boolean selfIsAdmin = false;
    private boolean memberIsAdmin = false;
    private boolean isShutUp = false;

    /**
     * userId selects both the profile request and the routes. groupId may be empty; when
     * non-empty, isInGroup parses it as an int.
     */
    public UserInfoDialog(Context context, DialogManager dialogManager, String userId, String groupId, boolean forbidChat) {
        super(context, dialogManager, null);
        this.userId = userId;
        this.groupId = groupId;
        this.forbidChat = forbidChat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because setContentView supplies the window as the container.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_user_info_dialog, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // A tap on the dimmed outer container closes the dialog. Making contentContainer clickable
        // below consumes taps on the card, so they never reach this listener.
        mainContainer.setOnClickListener((v) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        contentContainer.setClickable(true);

        loadRelationInfo();
    }

    /**
     * Renders one successful profile response. The fallbacks run remark, then nickname, then
     * userId for the title, and remark, then name for the text avatar. The chat decision is
     * checked in order: own account, then forbidChat, then group membership, then plain enabled.
     */
    private void bindRelationInfo(RelationUserInfo info) {
        String remark = info.getToUserRemark();
        String name = info.getToUserNickName();
        String avatarUrl = info.getToUserAvatarUrl();

        if (CharSequenceUtils.isEmpty(name)) {
            name = userId;
        }
        showName(remark, name);

        String stuNumber = info.getToUserStudentNumber();

        stuNumberView.setVisibility(CharSequenceUtils.isEmpty(stuNumber) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so an empty number only changes
        // visibility.
        stuNumberView.setText(String.format("学号：%s", stuNumber));

        editRemarkView.setVisibility(info.isCanUpdateRemark() ? View.VISIBLE : View.GONE);
        remarkEditText.setText(remark);
        editRemarkView.setOnClickListener((v) -> startEditRemark(info, v));
        remarkEditText.setOnEditorActionListener(this::handleEditorAction);
        int maxLength = 20;
        // Caps the remark at 20 characters and hands the filter the message to show when input
        // goes past the cap.
        InputFilter inputFilter = new InputLengthFilter(maxLength, String.format("最多输入%s字", maxLength));
        remarkEditText.setFilters(new InputFilter[]{inputFilter});
        remarkEditClearView.setOnClickListener(this::clearRemark);

        // Example: with an empty remark and nickname "Amy", the text avatar shows "Amy". With
        // remark "Boss", it shows "Boss".
        String avatarText = CharSequenceUtils.isEmpty(remark) ? name : remark;
        showAvatar(avatarUrl, avatarText);

        if (isNumericUserId()) {
            setMomentEntry(true, "");
        } else {
            setMomentEntry(false, "无法进入该用户个人动态");
        }

        if (isNumericUserId()) {
            if (CharSequenceUtils.equals(TIMManager.getInstance().getLoginUser(), userId)) {
                setChatEntry(false, "不可以和自己聊天");
            } else if (forbidChat) {
                setChatEntry(false, "");
            } else if (isInGroup()) {
                // Leaves the chat entry unset for now. applyGroupInfo configures it once the three
                // group lookups finish.
                loadGroupInfo();
            } else {
                setChatEntry(true, "");
            }
        } else {
            setChatEntry(false, "无法与该用户私聊");
        }
    }

    /**
     * Switches the name row into edit mode. The EditText already holds the remark from
     * bindRelationInfo, and this refreshes it from info only when info has a remark.
     */
    private void startEditRemark(RelationUserInfo info, View v) {
        nameView.setVisibility(View.GONE);
        editRemarkView.setVisibility(View.GONE);
        remarkEditText.setVisibility(View.VISIBLE);
        remarkEditClearView.setVisibility(View.VISIBLE);
        if (!CharSequenceUtils.isEmpty(info.getToUserRemark())) {
            remarkEditText.setText(info.getToUserRemark());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Submits on the IME Done action, or on an Enter key-down from a hardware key. event is null
     * for plain IME actions, so the null check must come before getKeyCode.
     */
    private boolean handleEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitRemark(remarkEditText.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Only empties the field and hides the keyboard. Nothing is sent, and the row stays in edit
     * mode until a submit completes.
     */
    private void clearRemark(View v) {
        remarkEditText.setText("");
        remarkEditText.clearFocus();
        KeyboardUtils.hide(remarkEditText);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A non-empty remark becomes the title, and the nickname moves to a second line. Otherwise the
     * nickname, or userId when the nickname is empty, is the title and the second line is hidden.
     */
    private void showName(String remark, String name) {
        if (!CharSequenceUtils.isEmpty(remark)) {
            nameView.setText(remark);
            nickNameView.setVisibility(View.VISIBLE);
            nickNameView.setText(String.format("昵称：%s", CharSequenceUtils.isEmpty(name) ? userId : name));
        } else {
            nameView.setText(CharSequenceUtils.isEmpty(name) ? userId : name);
            nickNameView.setVisibility(View.GONE);
        }
    }

    /**
     * With no URL, a text avatar replaces the image. Exactly one of the two views is visible after
     * each call.
     */
    private void showAvatar(String url, String text) {
        if (CharSequenceUtils.isEmpty(url)) {
            textAvatarView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
            textAvatarView.setText(text);
        } else {
            textAvatarView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            loadAvatar(avatarView, url);
        }
    }

    /**
     * The pattern must match the whole string, and empty input returns early. For example, "10086"
     * passes, while "u10086" and "12-3" fail.
     */
    private boolean isNumericUserId() {
        if (CharSequenceUtils.isEmpty(userId)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(userId).matches();
    }

    /**
     * Requires groupId to be empty or a decimal int, because parseInt throws NumberFormatException
     * on anything else. A negative value counts as not in a group.
     */
    private boolean isInGroup() {
        return !CharSequenceUtils.isEmpty(groupId) && Integer.parseInt(groupId) >= 0;
    }

    /**
     * Looks the entry views up on each call, and replaces any earlier click listener. Calling it
     * again therefore fully overrides the previous state.
     */
    private void setMomentEntry(boolean enableEntry, String disabledTip) {
        ViewGroup momentContainer = findViewById(R.id.entry_moment_container);
        ImageView momentIcon = findViewById(R.id.entry_moment_icon);
        TextView momentText = findViewById(R.id.entry_moment_text);
        if (enableEntry) {
            momentIcon.setImageResource(R.drawable.im_user_info_moment);
            momentText.setTextColor(Color.parseColor("#3C464F"));
            momentContainer.setOnClickListener((v) -> openMoment(v));
        } else {
            momentIcon.setImageResource(R.drawable.im_user_info_moment_disabled);
            momentText.setTextColor(Color.parseColor("#B1B5B9"));
            momentContainer.setOnClickListener((v) -> showMomentDisabledTip(disabledTip, v));
        }
    }

    private void openMoment(View v) {
        // Routes by userId, which bindRelationInfo only enables when the id is numeric.
        String path = String.format("/moment/home/%s", userId);
        RouteRequest request = new RouteRequest.Builder()
                .path(path)
                .build();
        RouteNavigator.get().navigate(getContext(), request);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void showMomentDisabledTip(String disabledTip, View v) {
        if (!CharSequenceUtils.isEmpty(disabledTip)) {
            ToastUtils.show(disabledTip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same pattern as setMomentEntry. applyGroupInfo may call this a second time to override the
     * decision made in bindRelationInfo.
     */
    private void setChatEntry(boolean enableEntry, String disabledTip) {
        ViewGroup chatContainer = findViewById(R.id.entry_chat_container);
        ImageView chatIcon = findViewById(R.id.entry_chat_icon);
        TextView chatText = findViewById(R.id.entry_chat_text);
        if (enableEntry) {
            chatIcon.setImageResource(R.drawable.im_user_info_chat);
            chatText.setTextColor(Color.parseColor("#3C464F"));
            chatContainer.setOnClickListener((v) -> openChat(v));
        } else {
            chatIcon.setImageResource(R.drawable.im_user_info_chat_disabled);
            chatText.setTextColor(Color.parseColor("#B1B5B9"));
            chatContainer.setOnClickListener((v) -> showChatDisabledTip(disabledTip, v));
        }
    }

    private void openChat(View v) {
        RouteRequest.Builder requestBuilder = new RouteRequest.Builder()
                .path(String.format("/im/chat/%s", userId))
                .param("type", 2);
        // Group context is attached only when isInGroup holds. The chat page then receives the
        // values applyGroupInfo stored.
        if (isInGroup()) {
            requestBuilder.param("fromGroupIdentify", groupId);
            requestBuilder.param("fromGroupName", groupName);
            // Mute control is offered only when the viewer is an admin and the target is not. For
            // example, self admin and member admin gives false.
            requestBuilder.param("isSetShutUpEnable", selfIsAdmin && !memberIsAdmin);
            requestBuilder.param("isShutUp", isShutUp);
        }
        RouteRequest request = requestBuilder.build();

        RouteNavigator.get().navigate(getContext(), request);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void showChatDisabledTip(String disabledTip, View v) {
        if (!CharSequenceUtils.isEmpty(disabledTip)) {
            ToastUtils.show(disabledTip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the remark on an IO thread and handles the result on the main thread. An empty string
     * is sent as is, and success then shows the nickname again.
     */
    private void submitRemark(String remark) {
        IMApis.getInstance().updateRemark(userId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        // The subscriber receives Object, so the response is cast to the shape
                        // updateRemark returns.
                        handleUpdateRemark((BaseRsp<Boolean>) obj);
                    }

                    public void handleUpdateRemark(BaseRsp<Boolean> rsp) {
                        super.onNext(rsp);
                        if (rsp.isSuccess()) {
                            // Updates the cached info first, so that later showName and showAvatar
                            // calls and future edits see the new remark.
                            relationInfo.setToUserRemark(remark);
                            showName(remark, relationInfo.getToUserNickName());
                            String avatarText = CharSequenceUtils.isEmpty(remark) ? relationInfo.getToUserNickName() : remark;
                            showAvatar(relationInfo.getToUserAvatarUrl(), avatarText);
                            // Posts an in-app broadcast with action "UPDATE_REMARK", so other
                            // registered screens can refresh their copy of the remark.
                            Intent intent = new Intent("UPDATE_REMARK");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            ToastUtils.show("修改成功");
                        } else {
                            String msg = rsp.getMsg();
                            ToastUtils.show(CharSequenceUtils.isEmpty(msg) ? "修改失败" : msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.show("修改失败");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        nameView.setVisibility(View.VISIBLE);
                        editRemarkView.setVisibility(View.VISIBLE);
                        remarkEditText.setVisibility(View.GONE);
                        remarkEditClearView.setVisibility(View.GONE);
                        KeyboardUtils.hide(editRemarkView);
                    }
                });
    }

    /**
     * Loads the profile that drives everything else. Any failure, whether an unsuccessful response
     * or a thrown error, shows a toast and closes the dialog, because there is nothing to render.
     */
    private void loadRelationInfo() {
        IMApis.getInstance().getRelationUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        handleRelationInfo((BaseRsp<RelationUserInfo>) obj);
                    }

                    public void handleRelationInfo(BaseRsp<RelationUserInfo> rsp) {
                        // super.onNext is called before the handling, so any bookkeeping in
                        // ApiSubscriber still happens.
                        super.onNext(rsp);
                        if (rsp.isSuccess()) {
                            relationInfo = rsp.getData();
                            bindRelationInfo(relationInfo);
                        } else {
                            String msg = rsp.getMsg();
                            ToastUtils.show(CharSequenceUtils.isEmpty(msg) ? "获取用户信息失败" : msg);
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.show("获取用户信息失败");
                        dismiss();
                    }
                });
    }

    /**
     * concat subscribes to the three lookups one after another, and toList gathers their items in
     * that order. Each lookup is expected to emit exactly one item, so indexes 0, 1 and 2 map to
     * detail, self and member.
     */
    private void loadGroupInfo() {
        Observable
                .concat(
                        GroupInfoApi.getDetail(groupId),
                        GroupInfoApi.getSelf(groupId),
                        GroupInfoApi.getMember(groupId, userId)
                )
                .toList()
                .toObservable()
                .subscribe(new ApiObserverNew<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> pos) {
                        // The casts rely on the concat order above. Reordering the sources would
                        // break them.
                        applyGroupInfo((TIMGroupDetailInfo) pos.get(0), (TIMGroupSelfInfo) pos.get(1), (TIMGroupMemberInfo) pos.get(2));
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        showErrorAndDismiss("获取群信息失败");
                    }
                });
    }

    /**
     * Settles chat access inside a group. An admin viewer always gets chat. Otherwise the group's
     * custom "UserPrivilege" value decides.
     */
    private void applyGroupInfo(TIMGroupDetailInfo groupInfo, TIMGroupSelfInfo self, TIMGroupMemberInfo member) {
        // With no custom data, the privilege can't be read, so the dialog closes with an error
        // toast.
        if (groupInfo.getCustom() == null) {
            showErrorAndDismiss("群信息异常");
            return;
        }
        groupName = GroupUtils.getName(groupInfo);
        // Roles 300 and 400 are both counted as admin here.
        if (self.getRole() == 300 || self.getRole() == 400) {
            selfIsAdmin = true;
        }
        if (member.getRole() == 300 || member.getRole() == 400) {
            memberIsAdmin = true;
        }
        // getSilenceSeconds is compared with the current epoch seconds, so it acts as a mute end
        // time. Example: an end of 1060 at a current time of 1000 s gives true. Zero always gives
        // false.
        isShutUp = member.getSilenceSeconds() != 0 && member.getSilenceSeconds() > Calendar.getInstance().getTimeInMillis() / 1000;
        if (selfIsAdmin) {
            setChatEntry(true, "");
        } else {
            byte[] userPrivilegeBytes = groupInfo.getCustom().get("UserPrivilege");
            byte[] value;
            int userPrivilege;
            value = userPrivilegeBytes;
            // The bytes are decoded with the platform default charset. A missing key becomes "",
            // which fails parseInt below.
            String userPrivilegeString = value == null ? "" : new String(value);
            try {
                userPrivilege = Integer.parseInt(userPrivilegeString);
            } catch (NumberFormatException e) {
                // For an unparsable value, the method returns before any setChatEntry call. The
                // chat entry then keeps its layout defaults, with no listener set by this class.
                return;
            }
            // 1 allows chat only with admins, 2 blocks chat with a tip, and 3 allows it. Any other
            // number leaves the chat entry untouched.
            switch (userPrivilege) {
                case 1:
                    setChatEntry(memberIsAdmin, "普通用户仅能与管理员私聊");
                    break;
                case 2:
                    setChatEntry(false, "此群内禁止私聊");
                    break;
                case 3:
                    setChatEntry(true, "");
                    break;
            }
        }
    }

    /**
     * The image is loaded with a circular crop, and the default avatar drawable shows while it
     * loads.
     */
    private void loadAvatar(ImageView imageView, String imageUrl) {
        ImageLoader.with(imageView.getContext())
                .load(imageUrl)
                .circleCrop()
                .placeholder(R.drawable.user_avatar_default)
                .into(imageView);
    }

    /**
     * Closes the dialog. A toast is shown first, but only when the tip is non-empty.
     */
    private void showErrorAndDismiss(String errorTip) {
        if (!CharSequenceUtils.isEmpty(errorTip)) {
            ToastUtils.show(errorTip);
        }
        dismiss();
    }
}
