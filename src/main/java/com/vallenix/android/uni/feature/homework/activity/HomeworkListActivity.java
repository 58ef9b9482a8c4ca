package com.vallenix.android.uni.feature.homework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.feature.homework.api.HomeworkListApi;
import com.vallenix.android.uni.feature.homework.api.LectureSummaryApi;
import com.vallenix.android.uni.feature.homework.data.LectureSummary;
import com.vallenix.android.uni.feature.homework.data.UserHomework;
import com.vallenix.android.uni.feature.homework.logic.HomeworkNotifyLogic;
import com.vallenix.android.uni.feature.homework.ui.HomeworkAdapter;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseManager;

/**
 * The homework of the user's lectures, newest first: the first page kept from last time shows at
 * once, then the lectures and their homework are fetched. An open homework opens its exercise, a
 * handed-in one its report.
 */
public class HomeworkListActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    private static final int FROM_LIST = 0;

    @ViewId(R.id.homework_list)
    private ListView listView;
    @ViewId(R.id.homework_empty)
    private TextView emptyView;

    private HomeworkAdapter adapter;

    public static String apiCacheKey(String courseSetPrefix) {
        return ApiCacheLogic.KEY_HOMEWORK_LIST + "." + courseSetPrefix;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HomeworkAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openHomework(adapter.getItem(position));
            }
        });
        String prefix = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        List<UserHomework> cached = ApiCacheLogic.getInstance().getList(apiCacheKey(prefix),
                new TypeToken<List<UserHomework>>() {}, true);
        if (cached != null) {
            render(cached);
        }
        // The user sees the list now, so the new-homework mark goes.
        HomeworkNotifyLogic.getInstance().setNotification(prefix, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every return, so a homework handed in meanwhile shows as done.
        loadLectures();
    }

    private void loadLectures() {
        new LectureSummaryApi(0, 200) {
            @Override
            protected void onSuccess(ApiResult result) {
                super.onSuccess(result);
                List<Long> ids = new ArrayList<Long>();
                if (result.getDatas() != null) {
                    for (LectureSummary lecture : result.getDatas()) {
                        ids.add(lecture.getId());
                    }
                }
                loadHomework(ids);
            }
        }.call(getActivity());
    }

    private void loadHomework(List<Long> lectureIds) {
        final String prefix = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        new HomeworkListApi(lectureIds, HomeworkListApi.INIT_PUBLISH_TIME, PAGE_SIZE) {
            @Override
            protected void onSuccess(List<UserHomework> data) {
                super.onSuccess(data);
                if (data != null) {
                    render(data);
                }
                if (data != null && !data.isEmpty()) {
                    HomeworkNotifyLogic.getInstance().setLastId(prefix, data.get(0).getHomework().getId(), true);
                }
            }
        }.call(getActivity());
    }

    private void render(List<UserHomework> homework) {
        adapter.setItems(homework);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(homework.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openHomework(UserHomework userHomework) {
        int courseId = CourseManager.getInstance().getCurrentCourseId();
        long homeworkId = userHomework.getHomework().getId();
        if (userHomework.isSubmitted()) {
            ActivityUtils.toHomeworkReport(this, courseId, userHomework.getExerciseId(), homeworkId, FROM_LIST, false);
        } else {
            ActivityUtils.toHomeworkQuestion(this, courseId, userHomework.getExerciseId(), homeworkId, FROM_LIST);
        }
    }
}
