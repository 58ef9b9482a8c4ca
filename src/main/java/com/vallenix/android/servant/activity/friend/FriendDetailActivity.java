/*
 * Loads one user's friend detail from DetailFriendApi, using the id in the "friend_user_id" extra,
 * and renders it. The shown fields are nickname, phone-book info, school, a quiz line and answer
 * counts per course. A missing id only shows an error toast and makes no request. render compares
 * the id with the logged-in user's id to show a "me" label and hide the phone info. Whether a
 * school or quiz is present decides whether the info container is visible. Count rows are added to
 * the container as FriendDetailCountItem views.
 */
package com.vallenix.android.servant.activity.friend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.DetailFriendApi;
import com.vallenix.android.servant.data.friend.CourseMeta;
import com.vallenix.android.servant.data.friend.CourseSetMeta;
import com.vallenix.android.servant.data.friend.Friend;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.School;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.ui.SingleLineTextView;
import com.vallenix.android.servant.ui.friend.FriendDetailCountItem;

public class FriendDetailActivity extends BaseActivity {

    @ViewId(R.id.text_nickname)
    private TextView nicknameText;
    @ViewId(R.id.text_info)
    private SingleLineTextView infoText;
    @ViewId(R.id.container_info)
    private ViewGroup infoContainer;
    @ViewId(R.id.text_school)
    private TextView schoolText;
    @ViewId(R.id.text_quiz)
    private TextView quizText;

    @ViewId(R.id.container)
    private ViewGroup container;

    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("friend_user_id", 0);
        // 0 is the getIntExtra default, meaning the extra was absent; the activity stays open with
        // its layout unfilled.
        if (userId == 0) {
            UIUtils.toast(R.string.tip_load_failed_server_error);
            return;
        }
        loadData();
    }

    private void loadData() {
        new DetailFriendApi(userId) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingFriendDetailDialog.class;
            }

            @Override
            protected void onSuccess(Friend content) {
                super.onSuccess(content);
                // A successful call with null content gets the same toast as a failed call.
                if (content == null) {
                    UIUtils.toast(R.string.tip_load_failed_server_error);
                } else {
                    render(content);
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                UIUtils.toast(R.string.tip_load_failed_server_error);
            }
        }.call(getActivity());
    }

    private void render(Friend data) {
        int currentUserId = 0;
        try {
            // If no user is logged in, the error is logged and nothing is rendered.
            currentUserId = getUserLogic().getUserId();
        } catch (NotLoginException e) {
            L.e(this, e);
            return;
        }

        String nickname = data.getNickname();
        // Viewing your own profile replaces even a non-blank nickname with the friend_me text. For
        // other users, only a blank nickname falls back to friend_no_nickname.
        if (userId == currentUserId) {
            nickname = getResources().getString(R.string.friend_me);
        } else if (StringUtils.isBlank(nickname)) {
            nickname = getString(R.string.friend_no_nickname);
        }
        nicknameText.setText(nickname);

        String info = data.getInfoInPhone();
        // The info text is hidden for yourself or when blank. Otherwise it is trimmed and wrapped
        // in the full-width parentheses passed to the three-argument setText.
        if (userId == currentUserId || StringUtils.isBlank(info)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setText("（", info.trim(), "）");
        }

        // Becomes true when the school or quiz line is shown; if neither is shown, the whole info
        // container is hidden.
        boolean showInfoContainer = false;
        School school = data.getSchool();
        if (school == null) {
            schoolText.setVisibility(View.GONE);
        } else {
            schoolText.setText(school.getName());
            schoolText.setVisibility(View.VISIBLE);
            showInfoContainer = true;
        }

        Quiz quiz = data.getQuiz();
        CourseSetMeta courseSetMeta = data.getCourseSetMeta();
        if (quiz == null) {
            quizText.setVisibility(View.GONE);
        } else {
            String talent = "";
            String year = quiz.getExamDate();
            if (StringUtils.isNotBlank(year)) {
                // Keeps the text before the first '-' of the exam date and adds 年; a blank date
                // leaves talent empty and drops the year from the line.
                talent = year.split("-")[0] + "年";
            }
            // The quiz line ends with the course set's name, and the count rows below also read
            // courseSetMeta.
            quizText.setText("参加" + talent + quiz.getName() + courseSetMeta.getName());
            quizText.setVisibility(View.VISIBLE);
            showInfoContainer = true;
        }
        infoContainer.setVisibility(showInfoContainer ? View.VISIBLE : View.GONE);

        // A zero total adds a single no-answers row and no course rows. Otherwise the total row
        // comes first, then one row for each course in data order.
        if (courseSetMeta.getQuestionCount() == 0) {
            FriendDetailCountItem courseSetCuntItem = new FriendDetailCountItem(getActivity());
            courseSetCuntItem.render(getString(R.string.friend_no_answers_today));
            container.addView(courseSetCuntItem);
        } else {
            FriendDetailCountItem courseSetCuntItem = new FriendDetailCountItem(getActivity());
            courseSetCuntItem.render(getString(R.string.friend_answers_today),
                    courseSetMeta.getQuestionCount());
            container.addView(courseSetCuntItem);
            for (CourseMeta courseMeta : data.getCourseMetas()) {
                FriendDetailCountItem courseCuntItem = new FriendDetailCountItem(getActivity());
                courseCuntItem.render(courseMeta.getName(), courseMeta.getQuestionCount());
                container.addView(courseCuntItem);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    public static class LoadingFriendDetailDialog extends FbProgressDialogFragment {
    }
}
