/*
 * Profile completion screen after registration: the user edits a nickname and, depending on the
 * AppConfig mode (isGaokao or isGaozhong), a quiz and a school, then submits them. The quiz and
 * school fields start from the logged-in user in initView. Values restored from saved state
 * replace them, and so do results returned from the quiz and school pickers; the render methods
 * both store and display these values. The nickname is checked locally and against the server when
 * the keyboard hides, and typing cancels any pending check. The finish button validates the fields
 * and then runs the quiz and settings updates in turn on a background AsyncTask before navigating
 * on.
 */
package com.vallenix.android.servant.activity.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.NoBackActivity;
import com.vallenix.android.servant.api.profile.UpdateQuizApi;
import com.vallenix.android.servant.api.profile.UpdateSettingsApi;
import com.vallenix.android.uni.api.register.CheckNickApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.School;
import com.vallenix.android.servant.ui.SectionItemTextCell;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.SettingUtils;
import com.vallenix.android.uni.util.UniUtils;

public class UserInfoEditActivity extends NoBackActivity {

    @ViewId(R.id.text_finish)
    private View finishView;

    @ViewId(R.id.input_nick)
    private RichInputCell nickInput;

    @ViewId(R.id.cell_quiz)
    private SectionItemTextCell quizCell;

    @ViewId(R.id.cell_school)
    private SectionItemTextCell schoolCell;

    /**
     * Stays false for the first 1000 ms after initView; until then doCheckNick returns at once, so
     * keyboard events in that second trigger no nickname check.
     */
    private boolean uiReady;
    private Quiz quiz;
    private School school;
    /**
     * Most recent server nickname check, kept so a later edit or check can cancel it before it
     * reports.
     */
    private CheckNickApi checkNickApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initControls();

        // Runs after initView, so a restored quiz and school replace the ones taken from the
        // logged-in user; a missing or unparsable JSON string leaves the initView value in place.
        if (savedInstanceState != null) {
            initWithSavedInstance(savedInstanceState);
        }
    }

    private void initWithSavedInstance(Bundle savedInstanceState) {
        String quizJson = savedInstanceState.getString("quiz");
        if (!TextUtils.isEmpty(quizJson)) {
            try {
                this.quiz = JsonMapper.parseJsonObject(quizJson, Quiz.class);
                renderQuizCell(quiz);
            } catch (JsonException e) {
                // ignore
            }
        }
        String schoolJson = savedInstanceState.getString("school");
        if (!TextUtils.isEmpty(schoolJson)) {
            try {
                this.school = JsonMapper.parseJsonObject(schoolJson, School.class);
                renderSchoolCell(school);
            } catch (JsonException e) {
                // ignore
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null selections are saved, as JSON under the same keys initWithSavedInstance
        // reads back.
        if (this.quiz != null) {
            outState.putString("quiz", quiz.writeJson());
        }
        if (this.school != null) {
            outState.putString("school", school.writeJson());
        }
    }

    private void initView() {
        String nick = getUserLogic().getLoginUser().getNickname();
        if (!TextUtils.isEmpty(nick)) {
            nickInput.renderInput(nick, true);
        }
        // renderQuizCell is what sets the quiz cell VISIBLE; here it is called only in isGaokao
        // mode, though restored state or a picker result also calls it.
        if (isGaokao()) {
            renderQuizCell(getUserLogic().getLoginUser().getQuiz());
        }
        initSchoolCell();
        findViewById(R.id.container_root).postDelayed(new Runnable() {
            @Override
            public void run() {
                uiReady = true;
            }
        }, 1000);
    }

    private void initControls() {
        nickInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit cancels the in-flight check and hides the description, so a result for
                // older text is never shown; the next check runs when the keyboard hides.
                cancelNickCheck();
                renderNickDesc(true, null);
            }
        });

        quizCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toQuizSelect(getActivity(), quiz, false, true);
            }
        });

        schoolCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toSchoolSelect(getActivity(), school, false);
            }
        });

        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUpdateUserInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that parses is rendered and returns without calling super; a parse failure is
        // logged and falls through to super, like other request codes or a non-OK result.
        if (resultCode == RESULT_OK) {
            // 4: quiz selection, 5: school selection
            if (requestCode == 4) {
                String json = data.getStringExtra("quiz");
                try {
                    Quiz quiz = JsonMapper.parseJsonObject(json, Quiz.class);
                    renderQuizCell(quiz);
                    return;
                } catch (JsonException e) {
                    L.e(this, e);
                }
            } else if (requestCode == 5) {
                String json = data.getStringExtra("school");
                try {
                    School school = JsonMapper.parseJsonObject(json, School.class);
                    renderSchoolCell(school);
                    return;
                } catch (JsonException e) {
                    L.e(this, e);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doUpdateUserInfo() {
        String nick = getNick();
        // 0 stands for no selection; isValidSchoolId rejects 0 in both modes, isValidQuizId only
        // in isGaokao mode.
        final int schoolId = school == null ? 0 : school.getId();
        final int quizId = quiz == null ? 0 : quiz.getId();
        int emptyCount = 0;

        if (TextUtils.isEmpty(nick)) {
            emptyCount += 1;
        }
        if (!isValidQuizId(quizId)) {
            emptyCount += 1;
        }
        if (!isValidSchoolId(schoolId)) {
            emptyCount += 1;
        }

        // Two or more gaps give one generic tip instead of field-specific ones. For example, in
        // isGaokao mode with an empty nickname and quizId 0, emptyCount is 2. If neither mode is
        // set, both validity checks return false, so emptyCount is always at least 2 and
        // submission never proceeds.
        if (emptyCount >= 2) {
            UIUtils.toast(R.string.tip_user_info_empty);
            return;
        }
        // An unchanged nickname is sent as null and skips FormValidator.checkNick; a changed one
        // must pass that check, which reports its own failure.
        if (nick.equals(getUserLogic().getLoginUser().getNickname())) {
            // nickname not changed
            nick = null;
        } else {
            if (!FormValidator.checkNick(getActivity(), nick)) {
                return;
            }
        }

        // Reached with at most one gap, so these checks name whichever single field is missing.
        if (!isValidQuizId(quizId)) {
            UIUtils.toast(R.string.tip_quiz_empty);
            return;
        }

        if (!isValidSchoolId(schoolId)) {
            UIUtils.toast(R.string.tip_school_empty);
            return;
        }

        final String nickNew = nick;
        // The updates are made with syncCall inside doInBackground, between showing the saving
        // dialog in onPreExecute and dismissing it in onPostExecute, which runs whether or not an
        // exception was caught.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                UserInfoEditActivity.this.mContextDelegate.showDialog(UpdateSettingsApi.SavingUserInfoDialog.class);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Quiz goes first: if it throws, the settings update, navigation and finish
                    // are all skipped and the exception is only logged, leaving the user on this
                    // screen.
                    if (isGaokao()) {
                        doUpdateQuiz(quizId);
                    }
                    doUpdateSetting(nickNew, schoolId);
                    // isGaozhong mode continues to the keypoint tree screen; otherwise an
                    // update.quiz local broadcast is sent before going home.
                    if (isGaozhong()) {
                        ActivityUtils.toCourseSetKeypointTreeListActivity(getActivity(), true);
                    } else {
                        mContextDelegate.sendLocalBroadcast("update.quiz");
                        ActivityUtils.toHome(getActivity());
                    }
                    UserInfoEditActivity.this.finish();
                } catch (Exception e) {
                    L.e(getActivity(), e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                UserInfoEditActivity.this.mContextDelegate.dismissDialog(UpdateSettingsApi.SavingUserInfoDialog.class);
            }
        }.execute();
    }

    private void doUpdateSetting(String nick, int schoolId) throws Exception {
        // Nickname problems found by the server are reported by toast; a conflict also marks the
        // nickname description as taken.
        new UpdateSettingsApi(nick, schoolId) {
            @Override
            protected void onNickForbidden() {
                UIUtils.toast(R.string.tip_nick_forbidden);
            }

            @Override
            protected void onNickConflicted() {
                UIUtils.toast(R.string.tip_nick_conflict);
                renderNickDesc(false, getString(R.string.tip_nick_conflict));
            }
        }.syncCall(getActivity());
    }

    private void doUpdateQuiz(int quizId) throws Exception {
        new UpdateQuizApi(quizId) {
        }.syncCall(getActivity());
    }

    /**
     * Order: skip until uiReady, cancel any earlier check, then show a local validation tip if
     * FormValidator gives one. If there is none, accept the current nickname without a request, or
     * else ask the server.
     */
    private void doCheckNick() {
        if (!uiReady) {
            return;
        }
        cancelNickCheck();
        final String nick = getNick();
        L.d(this, "check nick " + nick);
        String tip = FormValidator.getCheckNickTip(getActivity(), nick);
        if (!TextUtils.isEmpty(tip)) {
            renderNickDesc(false, tip);
        } else {
            renderNickDesc(true, null);
            if (nick.equals(getUserLogic().getLoginUser().getNickname())) {
                // nickname not changed
                renderNickDesc(true, getString(R.string.tip_nick_available));
            } else {
                // Results arrive later, so each callback compares the field's current text with
                // the checked nick and drops the result if the user has typed since.
                checkNickApi = new CheckNickApi(nick) {
                    @Override
                    protected void onNickConflict() {
                        if (getNick().equals(nick)) {
                            renderNickDesc(false, getString(R.string.tip_nick_conflict));
                        }
                    }

                    @Override
                    protected void onNickAvailable() {
                        if (getNick().equals(nick)) {
                            renderNickDesc(true, getString(R.string.tip_nick_available));
                        }
                    }
                };
                checkNickApi.call(getActivity());
            }
        }
    }

    private void cancelNickCheck() {
        if (checkNickApi != null) {
            checkNickApi.cancel();
        }
    }

    private String getNick() {
        return nickInput.getInputText();
    }

    private TextView nickDesc() {
        return nickInput.getDescView();
    }

    private void renderNickDesc(boolean available, String tip) {
        if (TextUtils.isEmpty(tip)) {
            nickDesc().setVisibility(View.GONE);
        } else {
            // A non-empty tip gets a check or cross prefix and the matching correct or wrong text
            // color; an empty or null tip just hides the view.
            tip = (available ? "√ " : "× ") + tip;
            nickDesc().setText(tip);
            int color = available ? R.color.text_answer_correct : R.color.text_answer_wrong;
            nickDesc().setTextColor(getResources().getColor(color));
            nickDesc().setVisibility(View.VISIBLE);
        }
    }

    private TextView quizDesc() {
        return quizCell.getDescView();
    }

    /**
     * Stores the quiz unconditionally, including null, which clears the selection and hides the
     * description.
     */
    private void renderQuizCell(Quiz quiz) {
        this.quiz = quiz;
        quizCell.setVisibility(View.VISIBLE);
        quizCell.renderContent(quiz == null ? null : quiz.getName());
        if (quiz == null) {
            quizDesc().setVisibility(View.GONE);
        } else {
            quizDesc().setText(UniUtils.formatRegisterQuizTip(this, quiz));
            quizDesc().setVisibility(View.VISIBLE);
        }
    }

    private void initSchoolCell() {
        User user = getUserLogic().getLoginUser();
        School school = getUserLogic().getLoginUser().getSchool();
        // School ids below -1 take their display name from the user's school name field before
        // rendering.
        if (school != null && school.getId() < -1) {
            String schoolName = user.getSchoolName();
            school.setName(schoolName);
        }
        renderSchoolCell(school);
    }

    /**
     * A school that SettingUtils.isValidSchool rejects is not stored, and the cell then keeps
     * showing the previous school, or nothing if there is none.
     */
    private void renderSchoolCell(School aSchool) {
        if (SettingUtils.isValidSchool(aSchool)) {
            this.school = aSchool;
        }
        schoolCell.renderContent(school == null ? null : school.getName());
    }

    /**
     * Returns false when neither mode is set; in isGaozhong mode -1 counts as missing, like 0.
     */
    private boolean isValidSchoolId(int schoolId) {
        if (isGaokao()) {
            return schoolId != 0;
        } else if (isGaozhong()) {
            return schoolId != 0 && schoolId != -1;
        }
        return false;
    }

    private boolean isValidQuizId(int quizId) {
        if (isGaokao()) {
            return quizId != 0;
        } else if (isGaozhong()) {
            return true;
        }
        return false;
    }

    private static boolean isGaokao() {
        return AppConfig.getInstance().isGaokao();
    }

    private static boolean isGaozhong() {
        return AppConfig.getInstance().isGaozhong();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void onKeyboardShowOrHide() {
        // Only the hide transition starts a nickname check.
        if (!isKeyboardShown()) {
            doCheckNick();
        }
    }
}
