/*
 * Shows and edits one chat group's settings screen, with the group id taken from the route path.
 * onCreate checks that the user has joined the group and starts GroupDetailLoader;
 * onGroupDetailLoaded then shows or hides each row by the user's role, the group's custom
 * "ContentType" and the app type, and wires their click handlers. Edits go to the IM SDK (join
 * option, receive option), to request objects (mute all, quit, dismiss), or to SharedPreferences
 * and PrefStore switches. Quitting is a two-step flow: QuitGroupDialog broadcasts its button
 * click, and onBroadcast picks dismiss or quit from the static owner flag.
 */
package com.vallenix.android.im.migrate.group.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.im.group.profile.EditActivity;
import com.vallenix.android.im.migrate.group.file.GroupFileListActivity;
import com.vallenix.android.im.migrate.group.notice.NoticeListActivity;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.timchat.ui.customview.ProfileItem;
import com.vallenix.android.im.ui.ListPickerDialog;
import com.vallenix.android.im.ui.SwitchItemView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ByteArrayUtil;
import unnamed.CollectionUtils;
import unnamed.CurrentUser;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.DismissGroupRequest;
import unnamed.EventTracker;
import unnamed.GroupDetailListener;
import unnamed.GroupDetailLoader;
import unnamed.GroupStore;
import unnamed.PrefStore;
import unnamed.QuitGroupRequest;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SetAllShutUpRequest;
import unnamed.ShutUpDurations;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * The {identify} segment fills the identify field below, so every group call on this screen
 * targets that one group id.
 */
@Route({"/im/group/{identify}/profile"})
public class GroupProfileActivity extends BaseActivity implements View.OnClickListener, GroupDetailListener {
    // Static so QuitGroupDialog, a static nested class, can read it; it is set in
    // onGroupDetailLoaded and is shared by every instance of this screen.
    private static boolean isGroupOwner;
    // Static for the same reason; QuitGroupDialog formats it into its message, so the dialog must
    // not be shown before onGroupDetailLoaded has set it.
    private static String groupName;
    // Maps each displayed join-option label to its SDK enum; it is built only when
    // canModifyGroup() holds, which is also the only case where the addOpt row gets a click
    // listener.
    private Map<String, TIMGroupAddOpt> addOptions;
    // Read from the group's custom "ContentId" bytes; it stays null when that entry is missing or
    // empty, and is then formatted as "null" into the web route fragments.
    private String contentId;
    private String contentType;
    private String groupType;
    // Refreshed by fetchShutUpStatus before each picker; both the picker options and the duration
    // sent depend on it.
    private boolean isMemberShutUp = false;
    private TIMGroupDetailInfo groupDetailInfo;
    private GroupDetailLoader groupDetailLoader;
    private boolean isJoined;
    private String nickName;
    // Maps each displayed receive-option label to its SDK enum; it exists only for joined groups,
    // and only then does the messageNotify row get a click listener.
    private Map<String, TIMGroupReceiveMessageOpt> receiveOptions;
    // Role read from GroupStore; 300 and 400 get the management rows, 200 gets the member rows,
    // and any other value closes the screen.
    private int userRole = 0;
    @BindView
    ProfileItem memberView;
    @BindView
    ProfileItem nameView;
    @PathVariable
    private String identify;
    @BindView
    ProfileItem groupNoticeView;
    @BindView
    ProfileItem groupFileView;
    @BindView
    ProfileItem groupBirthdayView;
    @BindView
    ProfileItem groupFeedbackView;
    @BindView
    ProfileItem groupLeaveView;
    @BindView
    SwitchItemView messageFilterView;
    @BindView
    SwitchItemView remindMsgSwitchView;
    // Unread notice count passed in with the route request and forwarded unchanged to the notice
    // list.
    @RequestParam
    private int unreadNoticeCount;
    @BindView
    TextView quitGroupBtn;
    @BindView
    ProfileItem setAllShutUpView;
    private final String TAG = "GroupProfileActivity";
    // Same value as the literal 100 passed to EditActivity.start and checked in onActivityResult.
    private final int editNameRequestCode = 100;
    private final int unusedRequestCode = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isJoined = GroupStore.getInstance().isJoined(this.identify);
        if (this.isJoined) {
            // The loader gets a single-element id list and this activity as its listener, so its
            // result arrives in onGroupDetailLoaded.
            this.groupDetailLoader = new GroupDetailLoader(this, Collections.singletonList(this.identify), this.isJoined);
            this.groupDetailLoader.load();
            return;
        }
        ToastUtils.show(getString(R.string.illegal_call));
        finish();
    }

    @Override
    public void onGroupDetailLoaded(List<TIMGroupDetailInfo> list) {
        this.groupDetailInfo = list.get(0);
        if (!CollectionUtils.isEmpty(this.groupDetailInfo.getCustom())) {
            // Custom values are byte arrays decoded with the platform default charset; an absent
            // or empty entry leaves the field unchanged.
            if (!ByteArrayUtil.isEmpty(this.groupDetailInfo.getCustom().get("ContentId"))) {
                this.contentId = new String(this.groupDetailInfo.getCustom().get("ContentId"));
            }
            if (!ByteArrayUtil.isEmpty(this.groupDetailInfo.getCustom().get("ContentType"))) {
                this.contentType = new String(this.groupDetailInfo.getCustom().get("ContentType"));
            }
        }
        // Owner status decides both the quit button text and whether onBroadcast dismisses or
        // quits the group.
        isGroupOwner = this.groupDetailInfo.getGroupOwner().equals(CurrentUser.getInstance().getIdentifier());
        this.userRole = GroupStore.getInstance().getRole(this.identify);
        this.groupType = this.groupDetailInfo.getGroupType();
        this.memberView.setOnClickListener(this);
        // Roles 300 and 400 replace the personal message filter with the mute-all row, and always
        // see the member list and a privileged name row.
        if (this.userRole == 300 || this.userRole == 400) {
            this.messageFilterView.setVisibility(View.GONE);
            this.setAllShutUpView.setVisibility(View.VISIBLE);
            this.setAllShutUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onSetAllShutUpClick(view);
                }
            });
            this.memberView.setVisibility(View.VISIBLE);
            this.nameView.setPrivileged(true);
        } else if (this.userRole == 200) {
            this.messageFilterView.setVisibility(View.VISIBLE);
            final SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
            // The filter flag is stored per user and per group under "isFilter_<user>_<group>",
            // defaulting to off; saveFilterPreference writes the same key.
            this.messageFilterView.setChecked(sharedPreferences.getBoolean("isFilter_" + CurrentUser.getInstance().getIdentifier() + "_" + this.identify, false));
            this.messageFilterView.setCheckListener(checked -> saveFilterPreference(sharedPreferences, checked));
            this.setAllShutUpView.setVisibility(View.GONE);
            // For role 200 the member row depends on the custom "UserPrivilege" value: "2" hides
            // the member list and marks the name row privileged; any other value shows the list
            // unprivileged, and a missing value hides it.
            if (!CollectionUtils.isEmpty(this.groupDetailInfo.getCustom()) && !ByteArrayUtil.isEmpty(this.groupDetailInfo.getCustom().get("UserPrivilege"))) {
                boolean equals = "2".equals(new String(this.groupDetailInfo.getCustom().get("UserPrivilege")));
                this.memberView.setVisibility(equals ? View.GONE : View.VISIBLE);
                this.nameView.setPrivileged(equals);
            } else {
                this.memberView.setVisibility(View.GONE);
                this.nameView.setPrivileged(false);
            }
        } else {
            Toast.makeText(this, getString(R.string.illegal_operation), Toast.LENGTH_SHORT).show();
            finish();
        }
        // Fetches the user's name card in this group; onNoticeClick falls back to the user profile
        // when this leaves nickName empty, and a failure here hides the member row.
        TIMGroupManager.getInstance().getSelfInfo(this.identify, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo selfInfo) {
                onSelfInfo(selfInfo);
            }

            @Override
            public void onError(int code, String message) {
                GroupProfileActivity.this.memberView.setVisibility(View.GONE);
            }

            public void onSelfInfo(TIMGroupSelfInfo selfInfo) {
                GroupProfileActivity.this.nickName = selfInfo.getNameCard();
            }
        });
        this.nameView.setName("群名称");
        groupName = GroupStore.getInstance().getGroupName(this.identify);
        this.nameView.setDesc(groupName);
        // Called after contentType has been parsed above, since the notify-tab switch only appears
        // for content type "5".
        updateNotifyTabPoint(this.contentType);
        // Content type "5" drops the notice, file and class rows and shows the quit button,
        // labelled dismiss for the owner and quit otherwise; the quit_group_btn branch of onClick
        // is only reachable here.
        if ("5".equals(this.contentType)) {
            this.groupNoticeView.setVisibility(View.GONE);
            this.groupFileView.setVisibility(View.GONE);
            this.groupLeaveView.setVisibility(View.GONE);
            this.groupFeedbackView.setVisibility(View.GONE);
            this.groupBirthdayView.setVisibility(View.GONE);
            this.quitGroupBtn.setVisibility(View.VISIBLE);
            this.quitGroupBtn.setText(getString(isGroupOwner ? R.string.chat_setting_dismiss : R.string.chat_setting_quit));
            this.quitGroupBtn.setOnClickListener(this);
        } else {
            this.groupNoticeView.setVisibility(View.VISIBLE);
            this.groupNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onNoticeClick(view);
                }
            });
            this.groupFileView.setVisibility(View.VISIBLE);
            this.groupFileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onFileClick(view);
                }
            });
            // Leave, feedback and birthday rows appear only when the app type is 101 and the
            // content type is "2"; their listeners are attached even while hidden.
            boolean showClassEntries = AppConfig.getInstance().getAppType() == 101 && "2".equals(this.contentType);
            int visibility = showClassEntries ? View.VISIBLE : View.GONE;
            this.groupLeaveView.setVisibility(visibility);
            this.groupFeedbackView.setVisibility(visibility);
            this.groupBirthdayView.setVisibility(visibility);
            this.groupLeaveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onLeaveClick(view);
                }
            });
            this.groupFeedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onFeedbackClick(view);
                }
            });
            this.groupBirthdayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupProfileActivity.this.onBirthdayClick(view);
                }
            });
            this.quitGroupBtn.setVisibility(View.GONE);
        }
        final SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // Stored per user and per group under "isRemindImportantMsg_<user>_<group>", default off,
        // and written back by saveRemindPreference on every toggle.
        this.remindMsgSwitchView.setChecked(sharedPreferences.getBoolean("isRemindImportantMsg_" + CurrentUser.getInstance().getIdentifier() + "_" + this.identify, false));
        this.remindMsgSwitchView.setCheckListener(checked -> saveRemindPreference(sharedPreferences, checked));
        ProfileItem addOptItem = (ProfileItem) findViewById(R.id.addOpt);
        // Any join option outside these three leaves the row's existing description as it is.
        switch (this.groupDetailInfo.getAddOption()) {
            case TIM_GROUP_ADD_AUTH:
                addOptItem.setDesc(getString(R.string.chat_setting_group_auth));
                break;
            case TIM_GROUP_ADD_ANY:
                addOptItem.setDesc(getString(R.string.chat_setting_group_all_accept));
                break;
            case TIM_GROUP_ADD_FORBID:
                addOptItem.setDesc(getString(R.string.chat_setting_group_all_reject));
                break;
            default:
                break;
        }
        ProfileItem messageNotifyItem = (ProfileItem) findViewById(R.id.messageNotify);
        // Join status is checked again here; when it is false the notification row is hidden and
        // receiveOptions stays null.
        if (GroupStore.getInstance().isJoined(this.identify)) {
            switch (GroupStore.getInstance().getReceiveMessageOpt(this.identify)) {
                case NotReceive:
                    messageNotifyItem.setDesc(getString(R.string.chat_setting_no_rev));
                    break;
                case ReceiveAndNotify:
                    messageNotifyItem.setDesc(getString(R.string.chat_setting_rev_notify));
                    break;
                case ReceiveNotNotify:
                    messageNotifyItem.setDesc(getString(R.string.chat_setting_rev_not_notify));
                    break;
                default:
                    break;
            }
            messageNotifyItem.setOnClickListener(this);
            this.receiveOptions = new HashMap<>();
            // Keys are the localized labels shown in the picker, so onClick turns a picked label
            // back into the SDK enum with one lookup.
            this.receiveOptions.put(getString(R.string.chat_setting_no_rev), TIMGroupReceiveMessageOpt.NotReceive);
            this.receiveOptions.put(getString(R.string.chat_setting_rev_not_notify), TIMGroupReceiveMessageOpt.ReceiveNotNotify);
            this.receiveOptions.put(getString(R.string.chat_setting_rev_notify), TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        } else {
            messageNotifyItem.setVisibility(View.GONE);
        }
        // Only roles 300 and 400 may change the join option or rename the group, so only they get
        // these listeners and the addOptions map.
        if (canModifyGroup()) {
            addOptItem.setOnClickListener(this);
            this.addOptions = new HashMap<>();
            this.addOptions.put(getString(R.string.chat_setting_group_auth), TIMGroupAddOpt.TIM_GROUP_ADD_AUTH);
            this.addOptions.put(getString(R.string.chat_setting_group_all_accept), TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
            this.addOptions.put(getString(R.string.chat_setting_group_all_reject), TIMGroupAddOpt.TIM_GROUP_ADD_FORBID);
            this.nameView.setEditable(true);
            this.nameView.setOnClickListener(this);
        }
    }

    // The key is scoped neither by user nor by group, so this switch is one app-wide setting
    // shared by every group screen.
    private static void saveNotifyTabPoint(boolean checked) {
        PrefStore.put("com.vallenix.android.im.timchat.pref", "com.vallenix.android.im.timchat.notify_tab_point", Boolean.valueOf(checked));
    }

    // Fetches the current mute state first, so the picker never offers options based on stale
    // data.
    private void onSetAllShutUpClick(View view) {
        fetchShutUpStatus();
    }

    private void saveFilterPreference(SharedPreferences sharedPreferences, boolean checked) {
        // The tracking event fires only when the filter is switched on in a content type "5"
        // group; the preference itself is saved in every case.
        if (checked && "5".equals(this.contentType)) {
            EventTracker.getInstance().track(getActivity(), "30040204");
        }
        // apply() writes in the background; the key must match the one read in onGroupDetailLoaded
        // for the switch to restore its state.
        sharedPreferences.edit().putBoolean("isFilter_" + CurrentUser.getInstance().getIdentifier() + "_" + this.identify, checked).apply();
    }

    private void saveRemindPreference(SharedPreferences sharedPreferences, boolean checked) {
        sharedPreferences.edit().putBoolean("isRemindImportantMsg_" + CurrentUser.getInstance().getIdentifier() + "_" + this.identify, checked).apply();
    }

    // The notice list needs a display name, so an empty name card triggers a profile fetch before
    // opening it.
    private void onNoticeClick(View view) {
        if (StringUtils.isEmpty(this.nickName)) {
            // Without a group name card, fall back to the user's nickname or identifier.
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onSuccess(TIMUserProfile profile) {
                    onSelfProfile(profile);
                }

                // On failure nothing is opened and nickName stays empty, so the next tap tries the
                // fetch again.
                @Override
                public void onError(int code, String message) {
                }

                public void onSelfProfile(TIMUserProfile profile) {
                    if (!StringUtils.isEmpty(profile.getNickName())) {
                        GroupProfileActivity.this.nickName = profile.getNickName();
                    } else {
                        GroupProfileActivity.this.nickName = profile.getIdentifier();
                    }
                    GroupProfileActivity.this.openNoticeList();
                }
            });
        } else {
            openNoticeList();
        }
    }

    private void openNoticeList() {
        // Management rights in the notice list follow the same 300/400 role rule as the rest of
        // the screen.
        NoticeListActivity.start(this, this.identify, this.userRole == 300 || this.userRole == 400, this.nickName, this.unreadNoticeCount);
    }

    private void onFileClick(View view) {
        GroupFileListActivity.start(this, this.identify);
    }

    private void onLeaveClick(View view) {
        // Opens the web route with a fragment such as "#/leave/abc/0" for contentId "abc"; the
        // trailing segment is always 0.
        RouteRequest request = new RouteRequest.Builder().path("/cordova").param("urlParam", String.format("#/leave/%s/%d", this.contentId, 0)).build();
        Router.getInstance().open(getBaseContext(), request);
    }

    private void onFeedbackClick(View view) {
        // Same pattern as onLeaveClick with the "feedback" path, giving for example
        // "#/feedback/abc/0".
        RouteRequest request = new RouteRequest.Builder().path("/cordova").param("urlParam", String.format("#/feedback/%s/%d", this.contentId, 0)).build();
        Router.getInstance().open(getBaseContext(), request);
    }

    private void onBirthdayClick(View view) {
        // Same pattern with the "birthday" path, giving for example "#/birthday/abc/0".
        RouteRequest request = new RouteRequest.Builder().path("/cordova").param("urlParam", String.format("#/birthday/%s/%d", this.contentId, 0)).build();
        Router.getInstance().open(getBaseContext(), request);
    }

    private void updateNotifyTabPoint(String type) {
        SwitchItemView switchItemView = (SwitchItemView) findViewById(R.id.messageNotifyTabPoint);
        // TextUtils.equals treats a null type as not matching, so groups without a parsed content
        // type hide this switch.
        if (!TextUtils.equals(type, "5")) {
            switchItemView.setVisibility(View.GONE);
            return;
        }
        switchItemView.setVisibility(View.VISIBLE);
        // Reads the app-wide flag with a default of true, so the switch starts on until the user
        // turns it off.
        switchItemView.setChecked(PrefStore.get("com.vallenix.android.im.timchat.pref", "com.vallenix.android.im.timchat.notify_tab_point", true).booleanValue());
        switchItemView.setCheckListener(checked -> saveNotifyTabPoint(checked));
    }

    private String[] getShutUpOptions() {
        // When not muted the picker lists ShutUpDurations.LABELS, whose positions must line up
        // with ShutUpDurations.VALUES; when muted it offers a single cancel entry.
        if (!this.isMemberShutUp) {
            return ShutUpDurations.LABELS;
        }
        return new String[]{getString(R.string.group_member_quiet_cancel)};
    }

    // Asks for fresh group info instead of reusing groupDetailInfo, because the mute state may
    // have changed since the screen loaded.
    private void fetchShutUpStatus() {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(this.identify);
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show(GroupProfileActivity.this.getApplication(), GroupProfileActivity.this.getString(R.string.group_member_shut_up_time_fetch_error));
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                if (!CollectionUtils.isEmpty(results)) {
                    // "ShutUpTime" is parsed as a decimal long, so "0" gives unmuted and "3600"
                    // gives muted; a value that is not a number throws NumberFormatException.
                    if (!CollectionUtils.isEmpty(results.get(0).getCustom()) && !ByteArrayUtil.isEmpty(results.get(0).getCustom().get("ShutUpTime"))) {
                        // A positive shut-up time means everyone is currently muted.
                        GroupProfileActivity.this.isMemberShutUp = Long.valueOf(new String(results.get(0).getCustom().get("ShutUpTime"))).longValue() > 0L;
                        GroupProfileActivity.this.showShutUpPicker();
                        return;
                    }
                }
                // An empty result list or a missing "ShutUpTime" entry ends in the same error
                // toast as a failed request, and no picker is shown.
                ToastUtils.show(GroupProfileActivity.this.getApplication(), GroupProfileActivity.this.getString(R.string.group_member_shut_up_time_fetch_error));
            }
        });
    }

    private void showShutUpPicker() {
        new ListPickerDialog().show(getShutUpOptions(), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A muted group has only the cancel entry, so the duration is 0 whatever index
                // comes back; otherwise index 2, for example, sends VALUES[2].
                final long duration = GroupProfileActivity.this.isMemberShutUp ? 0L : ShutUpDurations.VALUES[i];
                // The duration is captured as final so the callbacks below can choose between the
                // cancel and set messages.
                new SetAllShutUpRequest(GroupProfileActivity.this.identify, duration) {
                    @Override
                    public void onSuccess(Boolean success) {
                        onResult(success);
                    }

                    // Runs the base success handling first, then reports; a duration of 0 selects
                    // the cancel messages, and the success flag selects success or failure text.
                    protected void onResult(Boolean success) {
                        super.onSuccess(success);
                        if (duration == 0) {
                            ToastUtils.show(GroupProfileActivity.this, success.booleanValue() ? "取消全体禁言成功" : "取消全体禁言失败");
                        } else {
                            ToastUtils.show(GroupProfileActivity.this, success.booleanValue() ? "设置全体禁言成功" : "设置全体禁言失败");
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        if (duration == 0) {
                            ToastUtils.show(GroupProfileActivity.this, "取消全体禁言失败");
                        } else {
                            ToastUtils.show(GroupProfileActivity.this, "设置全体禁言失败");
                        }
                    }
                }.call(GroupProfileActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btnChat) {
            if (view.getId() != R.id.quit_group_btn) {
                if (view.getId() != R.id.member) {
                    if (view.getId() == R.id.addOpt) {
                        // HashMap key order is not fixed, so the picker order may vary, but index
                        // i always refers to this same options array.
                        final String[] options = this.addOptions.keySet().toArray(new String[this.addOptions.size()]);
                        new ListPickerDialog().show(options, getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the join option is set on the request, so other group
                                // fields are left as they are.
                                TIMGroupManager.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManager.ModifyGroupInfoParam(GroupProfileActivity.this.identify);
                                modifyGroupInfoParam.setAddOption(GroupProfileActivity.this.addOptions.get(options[i]));
                                TIMGroupManager.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String message) {
                                        Toast.makeText(GroupProfileActivity.this, GroupProfileActivity.this.getString(R.string.chat_setting_change_err), Toast.LENGTH_SHORT).show();
                                    }

                                    // On success the row shows the chosen label; on error the row
                                    // keeps its old text.
                                    @Override
                                    public void onSuccess() {
                                        ((ProfileItem) GroupProfileActivity.this.findViewById(R.id.addOpt)).setDesc(options[i]);
                                    }
                                });
                            }
                        });
                        return;
                    } else if (view.getId() == R.id.groupName) {
                        // Request code 100 is the one onActivityResult checks to pick up the new
                        // name.
                        EditActivity.start(this, getString(R.string.chat_setting_change_group_name), GroupStore.getInstance().getGroupName(this.identify), this.identify, 100, 500);
                        return;
                    } else if (view.getId() == R.id.groupIntro) {
                        return;
                    } else {
                        if (view.getId() == R.id.messageNotify) {
                            final String[] options = this.receiveOptions.keySet().toArray(new String[this.receiveOptions.size()]);
                            new ListPickerDialog().show(options, getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Changes this user's own member setting, not the group's, so
                                    // it is open to every joined member.
                                    TIMGroupManager.ModifyMemberInfoParam modifyMemberInfoParam = new TIMGroupManager.ModifyMemberInfoParam(GroupProfileActivity.this.identify, CurrentUser.getInstance().getIdentifier());
                                    modifyMemberInfoParam.setReceiveMessageOpt(GroupProfileActivity.this.receiveOptions.get(options[i]));
                                    TIMGroupManager.getInstance().modifyMemberInfo(modifyMemberInfoParam, new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String message) {
                                            Toast.makeText(GroupProfileActivity.this, GroupProfileActivity.this.getString(R.string.chat_setting_change_err), Toast.LENGTH_SHORT).show();
                                        }

                                        // The row text is updated only after the SDK confirms the
                                        // change.
                                        @Override
                                        public void onSuccess() {
                                            ((ProfileItem) GroupProfileActivity.this.findViewById(R.id.messageNotify)).setDesc(options[i]);
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        return;
                    }
                } else if ("5".equals(this.contentType)) {
                    // Only content type "5" groups log this event; every member tap still falls
                    // through to open the member list.
                    EventTracker.getInstance().track(getActivity(), "30040203");
                }
            } else {
                EventTracker.getInstance().track(getActivity(), "30040205");
                // The quit itself waits for the dialog's button broadcast handled in onBroadcast.
                dialogManager.show(QuitGroupDialog.class);
                return;
            }
        } else {
            ChatActivity.startChat(this, this.identify, TIMConversationType.Group);
            return;
        }
        // Reached only from the member branch, since every other branch returns or ends without
        // falling through.
        Router.getInstance().open(getActivity(), new RouteRequest.Builder().path(String.format("/im/group/%s/member", this.identify)).build());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this screen to dialog button broadcasts so onBroadcast can react to
        // QuitGroupDialog.
        return super.onCreateBroadcastConfig().add("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Broadcasts from other dialogs are ignored; the static owner flag chooses between
            // dismissing and quitting.
            if (new DialogButtonClickIntent(intent).isFrom(this, QuitGroupDialog.class)) {
                if (isGroupOwner) {
                    new DismissGroupRequest(this.identify) {
                        @Override
                        public void onSuccess(Boolean success) {
                            onResult(success);
                        }

                        // On success it toasts and closes this screen; on failure it shows the
                        // message returned by the request.
                        protected void onResult(Boolean success) {
                            super.onSuccess(success);
                            ToastUtils.show(GroupProfileActivity.this.getString(R.string.chat_setting_dismiss_succ));
                            GroupProfileActivity.this.finish();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            ToastUtils.show(message);
                        }
                    }.call(getActivity());
                } else {
                    new QuitGroupRequest(this.identify, CurrentUser.getInstance().getIdentifier()) {
                        @Override
                        public void onSuccess(Boolean success) {
                            onResult(success);
                        }

                        // On success it toasts and closes this screen; a failure is only logged,
                        // so the user stays on the screen without a toast.
                        protected void onResult(Boolean success) {
                            super.onSuccess(success);
                            ToastUtils.show(GroupProfileActivity.this.getString(R.string.chat_setting_quit_succ));
                            GroupProfileActivity.this.finish();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            Log.i("GroupProfileActivity", "onError code" + code + " msg " + message);
                        }
                    }.call(getActivity());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The new name is shown here and passed back to the caller under "result.group.name".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The edit screen returns the new name under "result"; setResult passes it on so the
            // caller can refresh its own display.
            String stringExtra = intent.getStringExtra("result");
            this.nameView.setDesc(stringExtra);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result.group.name", stringExtra);
            setResult(RESULT_OK, resultIntent);
        }
    }

    private boolean canModifyGroup() {
        // Same role set as the privileged branch of onGroupDetailLoaded; it decides the
        // join-option and rename rights.
        return this.userRole == 400 || this.userRole == 300;
    }

    // Confirmation dialog for quitting or dismissing; its button clicks reach onBroadcast through
    // the base dialog class.
    public static class QuitGroupDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getNegativeButtonLabel() {
            return getCancelText();
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return getExitText();
        }

        @Override
        public String getMessage() {
            // Owners see the dismiss warning; others see the quit message with the static group
            // name formatted in.
            return GroupProfileActivity.isGroupOwner ? "解散该群后所有用户将默认被踢出，请谨慎操作" : String.format("你将退出%s\n退群后你将无法接收群内消息", GroupProfileActivity.groupName);
        }

        protected String getExitText() {
            return getString(R.string.exit);
        }

        protected String getCancelText() {
            return getString(R.string.cancel);
        }

        @Override
        public void onPositiveButtonClick() {
            // Both buttons log the same event id and differ only in the "type" value, and then
            // hand off to the base handling.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "残忍退出");
            EventTracker.getInstance().track(getActivity(), "30040206", hashMap);
            super.onPositiveButtonClick();
        }

        @Override
        public void onNegativeButtonClick() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "放弃退出");
            EventTracker.getInstance().track(getActivity(), "30040206", hashMap);
            super.onNegativeButtonClick();
        }
    }
}
