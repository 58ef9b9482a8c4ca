package com.vallenix.android.servant.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.network.api.GetVersionInfoApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.alarm.AlarmSettingActivity;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.activity.gaokao.OptionalKeypointSummaryActivity;
import com.vallenix.android.servant.alarm.AlarmScheduler;
import com.vallenix.android.servant.api.gaokao.GetCourseSetOptionalKeypointCountApi;
import com.vallenix.android.servant.api.profile.GetQuizRangeApi;
import com.vallenix.android.servant.config.UniConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.logic.MessageLogic;
import com.vallenix.android.servant.ui.SectionItemTextCell;
import com.vallenix.android.servant.ui.profile.ProfileSettingLayout;
import com.vallenix.android.servant.ui.sikao.ClearDataConfirmDialog;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.UniUtils;

import java.util.Map;

public class ProfileActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {

    @ViewId(R.id.text_quiz_tip)
    private TextView quizTipView;

    @ViewId(R.id.cell_account_info)
    private SectionItemTextCell accountInfoCell;
    @ViewId(R.id.cell_edit_password)
    private SectionItemTextCell editPasswordCell;
    @ViewId(R.id.cell_message)
    private SectionItemTextCell messageCell;
    @ViewId(R.id.cell_alarm)
    private SectionItemTextCell alarmCell;
    @ViewId(R.id.text_message_count)
    private TextView msgUnreadCountView;
    @ViewId(R.id.container_setting)
    private ProfileSettingLayout settingContainer;
    @ViewId(R.id.cell_about)
    private SectionItemTextCell aboutCell;
    @ViewId(R.id.cell_app_rec)
    private SectionItemTextCell appRecCell;
    @ViewId(R.id.wrapper_clear_data)
    private ViewGroup clearDataWrapper;
    @ViewId(R.id.cell_clear_data)
    private SectionItemTextCell clearDataCell;
    @ViewId(R.id.btn_logout)
    private Button btnLogout;
    private ClearDataHelper clearDataHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonLogic().setProfileVisited();
        initView();
        checkUpdate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The alarm cell is visible only in the gaokao config; in other configs it is hidden in
        // initView and skipped here.
        if (alarmCell.getVisibility() == View.VISIBLE) {
            alarmCell.renderContent(AlarmScheduler.getInstance().getNearestAlarmTime());
            if (getCommonLogic().isAlarmHasNew()) {
                // The padding is set before the icon so the spacing applies to the drawable added
                // next.
                alarmCell.getLabelView().setCompoundDrawablePadding(UIUtils.dip2pix(4));
                alarmCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_new, 0);
            }
            else {
                // Clears a "new" icon left from an earlier resume once the flag is no longer set.
                alarmCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        aboutCell.renderLabelDrawableRight(getCommonLogic().isAboutHasNew() ? R.drawable.shape_new_dot : 0);
        // Runs on every resume, so changes made in the pages opened from here show up on return.
        refreshDataInProfile();
    }

    private void initView() {
        UniConfig uniConfig = AppConfig.getInstance().getConfig();
        // In the free config the account cell only shows the account and opens nothing.
        if (AppConfig.getInstance().getConfig().isFree()) {
            accountInfoCell.renderEnterable(false);
            renderAccountInfoView();
        } else {
            accountInfoCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.toActivity(ProfileActivity.this, AccountInfoActivity.class);
                }
            });
        }
        editPasswordCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logPersonalButtonClick("密码修改");
                ActivityUtils.toActivity(ProfileActivity.this, EditPasswordActivity.class);
            }
        });
        messageCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toMessages(getActivity());
            }
        });
        if (uniConfig.isGaokao()) {
            alarmCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getStatistics().logPersonalButtonClick("闹钟修改");
                    ActivityUtils.toActivity(getActivity(), AlarmSettingActivity.class);
                }
            });
        } else {
            // With the alarm cell hidden, the message cell is the last row, so its divider is
            // dropped.
            messageCell.renderDivider(false);
            alarmCell.setVisibility(View.GONE);
        }
        // The delegate is set before render so cell clicks are routed from the start. It is a
        // field initialized at construction, so it is already non-null here.
        settingContainer.setDelegate(settingLayoutDelegate);
        settingContainer.render(uniConfig);
        renderQuizTipView();
        aboutCell.renderLabel("关于" + getString(R.string.app_name));
        aboutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toActivity(ProfileActivity.this, AboutActivity.class);
            }
        });

        appRecCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toActivity(ProfileActivity.this, AppListActivity.class);
            }
        });

        if (uniConfig.isSikao()) {
            clearDataHelper = new ClearDataHelper(getActivity());
            clearDataWrapper.setVisibility(View.VISIBLE);
            clearDataCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearData();
                }
            });
        }

        // Logout clears only the stored password. It then finishes this page so Back does not
        // return to a logged-out profile.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserLogic().clearUserPassword();
                ActivityUtils.toLogin(getActivity());
                finish();
            }
        });
        // Shows the locally known count at once; updateUnreadMessageCount asks for a fresh one,
        // and the count is drawn again when "update.unread.message.count" arrives.
        renderUnreadMessageCount();
        MessageLogic.getInstance().updateUnreadMessageCount(mContextDelegate);
    }

    private void renderAccountInfoView() {
        String account = getUserLogic().getUserAccount();
        // The account is shown after a leading full-width space.
        accountInfoCell.renderContent("　" + account);
    }

    private void renderQuizTipView() {
        // In the gaozhong config the tip view is left as the layout set it.
        if (!AppConfig.getInstance().isGaozhong()) {
            Quiz quiz = getUserLogic().getLoginUser().getQuiz();
            if (quiz != null) {
                quizTipView.setText(UniUtils.formatRegisterQuizTip(this, quiz));
                quizTipView.setVisibility(View.VISIBLE);
            } else {
                quizTipView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 13 refreshes the unread count whatever the result code, so it is checked
        // before the RESULT_OK filter.
        if (requestCode == 13) {
            MessageLogic.getInstance().updateUnreadMessageCount(mContextDelegate);
        }
        if (resultCode == RESULT_OK) {
            // Only request code 4 always counts as a quiz change; code 5 counts as one only in the
            // gaozhong config and otherwise just shows the toast, as codes 6 and 7 do.
            if (requestCode == 4) {
                onQuizUpdate();
            } else if (requestCode == 5 ||
                    requestCode == 6 ||
                    requestCode == 7) {
                if (requestCode == 5 &&
                        AppConfig.getInstance().isGaozhong()) {
                    onQuizUpdate();
                } else {
                    tipUserInfoChanged();
                }
            }
        }
        // The base class still sees every result after the codes above are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cache is updated before "update.quiz" is broadcast, so receivers see the new quiz data.
     */
    private void onQuizUpdate() {
        tipUserInfoChanged();
        getCacheLogic().onQuizUpdateInProfile();
        mContextDelegate.sendLocalBroadcast("update.quiz");
        renderQuizTipView();
    }

    private void tipUserInfoChanged() {
        Toast.makeText(getActivity(), R.string.user_center_info_changed_tip, Toast.LENGTH_SHORT).show();
    }

    private void refreshDataInProfile() {
        updateQuizRangeIfNeeded();
        updateOptionalKeypointCountIfNeeded();
    }
    private void updateQuizRangeIfNeeded() {
        // Decoded ranges are written to the pref store, which getCachedResult also reads, so the
        // last stored range is the cached one. The settings cells are redrawn on success.
        new GetQuizRangeApi() {
            @Override
            protected void afterDecode(QuizRange quizRange) {
                super.afterDecode(quizRange);
                ProfileActivity.this.getDataSource().getPrefStore().setQuizRange(quizRange);
            }

            @Override
            protected void onSuccess(QuizRange quizRange) {
                super.onSuccess(quizRange);
                settingContainer.update();
            }

            @Override
            public QuizRange getCachedResult() {
                return ProfileActivity.this.getDataSource().getPrefStore().getQuizRange();
            }
        }.call(getActivity());
    }

    private void updateOptionalKeypointCountIfNeeded() {
        // The count map is stored both after decode and on success; getCachedResult reads it back
        // from the same store.
        new GetCourseSetOptionalKeypointCountApi() {
            @Override
            protected void afterDecode(Map<Integer, Integer> res) {
                super.afterDecode(res);
                ProfileActivity.this.getDataSource().getPrefStore().setCourseSetOptionalKeypointCount(res);
            }

            @Override
            protected void onSuccess(Map<Integer, Integer> res) {
                super.onSuccess(res);
                ProfileActivity.this.getDataSource().getPrefStore().setCourseSetOptionalKeypointCount(res);
                settingContainer.update();
            }

            @Override
            public Map<Integer, Integer> getCachedResult() {
                return ProfileActivity.this.getDataSource().getPrefStore().getCourseSetOptionalKeypointCount();
            }
        }.call(getActivity());
    }

    private void checkUpdate() {
        // On success both the version info and the check time (milliseconds since the epoch) are
        // stored. A failure is only logged and shows the user nothing.
        new GetVersionInfoApi() {
            @Override
            protected void onSuccess(VersionInfo result) {
                ProfileActivity.this.getDataSource().getPrefStore().setVersionInfo(result);
                ProfileActivity.this.getDataSource().getPrefStore().setLastTimeCheckClientUpdate(System.currentTimeMillis());
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
            }
        }.call(getActivity());
    }

    private void renderUnreadMessageCount() {
        int unread = getCommonLogic().getUnreadMessageCount();
        // A zero or negative count hides the badge entirely instead of showing "0".
        if (unread <= 0) {
            msgUnreadCountView.setVisibility(View.GONE);
        } else {
            msgUnreadCountView.setVisibility(View.VISIBLE);
            msgUnreadCountView.setText(String.valueOf(unread));
        }
    }

    private void clearData() {
        clearDataHelper.check();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both actions must match the strings tested in onBroadcast, or the broadcasts are never
        // handled here.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("update.unread.message.count", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {

            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Dialog clicks are told apart by the dialog class that sent them, so each dialog used
            // here needs its own branch.
            if (broadcast.match(this, ClearDataHelper.NoPasswordWarningDialog.class)) {
                ActivityUtils.toActivity(this, EditPasswordActivity.class);
            } else if (broadcast.match(this, ClearDataConfirmDialog.class)) {
                // The password from the dialog arguments is encrypted with RsaUtils before it is
                // passed on. Any encryption failure is rethrown unchecked, so it crashes instead
                // of being ignored.
                String password = broadcast.getArguments().getString("password");
                try {
                    clearDataHelper.onConfirm(RsaUtils.encrypt(password));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (intent.getAction().equals("update.unread.message.count")) {
            renderUnreadMessageCount();
        }
        // The base class still receives every broadcast, including those handled above.
        super.onBroadcast(intent);
    }

    private ProfileSettingLayout.ProfileSettingLayoutDelegate settingLayoutDelegate =
            new ProfileSettingLayout.ProfileSettingLayoutDelegate() {
                @Override
                public void onCellClick(ProfileSettingLayout.SettingEntry entry) {
                    switch (entry) {
                        case NICK:
                            getStatistics().logPersonalButtonClick("昵称修改");
                            ActivityUtils.toNickEdit(getActivity());
                            break;
                        case SCHOOL:
                            getStatistics().logPersonalButtonClick("学校修改");
                            ActivityUtils.toSchoolSelect(getActivity(), true);
                            break;
                        case QUIZ_RANGE:
                            getStatistics().logPersonalButtonClick("出题范围修改");
                            ActivityUtils.toQuizRange(getActivity());
                            break;
                        // YEAR_RANGE logs the same statistics label as QUIZ_RANGE.
                        case YEAR_RANGE:
                            getStatistics().logPersonalButtonClick("出题范围修改");
                            ActivityUtils.toYearRange(getActivity());
                            break;
                        case OPTIONAL_KEYPOINTS:
                            getStatistics().logPersonalButtonClick("选做考点修改");
                            ActivityUtils.toActivity(getActivity(), OptionalKeypointSummaryActivity.class);
                            break;
                        case QUIZ:
                            getStatistics().logPersonalButtonClick("目标考试修改");
                            ActivityUtils.toQuizSelect(getActivity(), true, true);
                            break;
                        case COURSE_SET_KEYPOINT_TREES:
                            getStatistics().logPersonalButtonClick("教材设置");
                            ActivityUtils.toCourseSetKeypointTreeListActivity(getActivity(), false);
                            break;
                        // Entries not listed here ignore clicks.
                        default:
                            break;
                    }
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_profile;
    }

    @Override
    protected int getWindowBgResId() {
        return R.color.profile_bg_window;
    }
}
