/*
 * Searches questions across the user's quiz courses, one SearchFragment page per course entry.
 * buildSearchCourses must run before initView, because the pager adapter and course selector both
 * read searchCourses. With more than one course, entry 0 covers all course ids. The selected index
 * survives recreation via the saved state. Typing switches the action button between cancel and
 * search, while Enter, Search or the button start a manual search. Picking a course switches the
 * page and, if a keyword is present, re-runs the search there as a non-manual search.
 */
package com.vallenix.android.servant.activity.list;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.fragment.list.SearchFragment;
import com.vallenix.android.servant.ui.list.SearchCourseSelectView;
import unnamed.KeyboardUtils;

public class SearchActivity extends BaseActivity {

    @ViewId(R.id.container_course)
    private ViewGroup courseContainer;
    @ViewId(R.id.divider_section)
    private View sectionDivider;
    @ViewId(R.id.text_input)
    private EditText inputView;
    @ViewId(R.id.btn_action)
    private TextView actionView;
    @ViewId(R.id.image_delete)
    private View deleteAllView;
    @ViewId(R.id.pager)
    private FbViewPager viewPager;
    @ViewId(R.id.text_tip)
    private TextView tipView;

    /**
     * Pager pages and selector entries share this array, so page index and selectedCourseIndex
     * mean the same entry.
     */
    private SearchCourse[] searchCourses;
    private SearchFragmentAdapter adapter;
    private int selectedCourseIndex;

    SearchCourseSelectView.SearchCourseSelectViewDelegate courseSelectDelegate = new SearchCourseSelectView.SearchCourseSelectViewDelegate() {

        @Override
        public void onCourseClick(int index) {
            // The index is kept even when no search follows, so later manual searches go to this
            // course's page.
            selectedCourseIndex = index;
            String keyword = getKeyword();
            viewPager.setCurrentItem(index);
            if (!TextUtils.isEmpty(keyword)) {
                doSearch(keyword, selectedCourseIndex, false);
            }
        }
    };

    /**
     * Built when the class loads, taking its id from the app's course set at that time.
     */
    public static Course COURSE_ALL = new Course();
    static {
        COURSE_ALL.setName("全部");
        COURSE_ALL.setId(AppConfig.getInstance().getCourseSet().getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before buildSearchCourses and initView, so the selector and later searches
            // start on the same entry as before.
            selectedCourseIndex = savedInstanceState.getInt("course_index");
        }
        buildSearchCourses();
        initView();
    }

    private void initView() {
        adapter = new SearchFragmentAdapter();
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the course selector.
        viewPager.setPagingEnabled(false);

        int quizId = getUserLogic().getUserQuizId();
        Course[] courses =getCourseLogic().getQuizCourse(quizId);
        // The selector is hidden only for exactly one course; null or several courses show it.
        if (courses != null && courses.length == 1) {
            courseContainer.setVisibility(View.GONE);
        } else {
            courseContainer.setVisibility(View.VISIBLE);
            SearchCourseSelectView view = new SearchCourseSelectView(this, courseSelectDelegate);
            view.render(searchCourses, selectedCourseIndex);
            courseContainer.addView(view);
        }

        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing moves the cursor to the end of the existing text.
                    inputView.setSelection(inputView.getText().length());
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider_focused);
                } else {
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider);
                }
            }
        });

        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search or Enter key released
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = getKeyword();
                    if (TextUtils.isEmpty(keyword)) {
                        UIUtils.toast(R.string.tip_empty_search_keyword);
                    } else {
                        doSearch(keyword, selectedCourseIndex, true);
                    }
                    return true;
                }
                return false;
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bar is redrawn on every edit from the trimmed text, so text that is only
                // spaces counts as empty.
                renderSearchBar(s.toString().trim());
            }
        });

        // Sets the initial button state for whatever text the input holds at creation.
        renderSearchBar(getKeyword());

        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which switches the button back to cancel.
                inputView.setText("");
            }
        });

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's role is read from its current label, which renderSearchBar keeps in
                // sync with the input.
                if (actionView.getText().equals(getString(R.string.cancel))) {
                    onBackPressed();
                } else {
                    doSearch(getKeyword(), selectedCourseIndex, true);
                }
            }
        });

        if (AppConfig.getInstance().getConfig().getTipConfig().isShowSearchTip()) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("course_index", selectedCourseIndex);
    }

    private String getKeyword() {
        return inputView.getText().toString().trim();
    }

    private void renderSearchBar(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            actionView.setText(R.string.cancel);
            deleteAllView.setVisibility(View.GONE);
        } else {
            actionView.setText(R.string.search);
            deleteAllView.setVisibility(View.VISIBLE);
        }
    }

    private void doSearch(String keyword, int index, boolean isManual) {
        KeyboardUtils.hideKeyboard(this, inputView);
        // The page fragment may not exist yet, in which case nothing is searched, though the
        // keyboard is still hidden.
        SearchFragment fragment = (SearchFragment) adapter.getPage(viewPager, index);
        if (fragment != null) {
            // The tip is hidden for good at the first search that reaches a fragment.
            if (tipView.getVisibility() == View.VISIBLE) {
                tipView.setVisibility(View.GONE);
            }
            fragment.doSearch(keyword, isManual);
        }
    }

    /**
     * Example: three courses give four entries, entry 0 holding all three ids and entries 1 to 3
     * one id each; one course gives a single entry and no aggregate.
     */
    private void buildSearchCourses() {
        int quizId = getUserLogic().getUserQuizId();
        Course[] courses = getCourseLogic().getQuizCourse(quizId);
        if (courses == null) {
            // Treating null as no courses still yields one aggregate entry, with an empty id
            // array.
            courses = new Course[0];
        }
        if (courses.length == 1) {
            searchCourses = new SearchCourse[] {
                    new SearchCourse(courses[0])
            };
        } else {
            searchCourses = new SearchCourse[courses.length + 1];
            searchCourses[0] = new SearchCourse(courses);
            for (int i = 0; i < courses.length; i++) {
                searchCourses[i + 1] = new SearchCourse(courses[i]);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity_search;
    }

    @Override
    protected int getWindowBgResId() {
        return R.color.bg_search;
    }

    /**
     * A search scope: the course ids a page searches and the name shown for it.
     */
    public static class SearchCourse {
        private int[] courseIds;
        private String courseName;

        public SearchCourse() {
        }

        public SearchCourse(Course course) {
            courseIds = new int[] { course.getId() };
            courseName = course.getName();
        }

        public SearchCourse(Course[] courses) {
            courseIds = new int[courses.length];
            for (int i = 0; i < courses.length; i++) {
                courseIds[i] = courses[i].getId();
            }
            // The aggregate entry always uses this fixed name, not a course name.
            courseName = "全部";
        }

        public int[] getCourseIds() {
            return courseIds;
        }

        public void setCourseIds(int[] courseIds) {
            this.courseIds = courseIds;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }

    private class SearchFragmentAdapter extends FbFragmentPagerAdapter {

        public SearchFragmentAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its fragment from the entry at the same index.
            return SearchFragment.newInstance(searchCourses[position]);
        }

        @Override
        public int getCount() {
            return searchCourses.length;
        }
    }
}
