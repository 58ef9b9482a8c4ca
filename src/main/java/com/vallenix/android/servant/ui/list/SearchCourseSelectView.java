/*
 * Shows a horizontally scrolling, single-choice strip of course buttons for search and reports the
 * chosen position to a delegate. The constructor registers the delegate through
 * delegate.delegate(this) before building the view. render rebuilds every button from a course
 * array and checks the selected one. Each button carries its index as a tag, which the check
 * listener reads back to call onCourseClick.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.list.SearchActivity.SearchCourse;
import com.vallenix.android.servant.ui.SingleCheckLinearLayout;

public class SearchCourseSelectView extends HorizontalScrollView {

    @ViewId(R.id.container)
    private SingleCheckLinearLayout container;

    private SearchCourseSelectViewDelegate delegate;

    public SearchCourseSelectView(Context context, SearchCourseSelectViewDelegate delegate) {
        super(context);
        delegate.delegate(this);
        init();
    }

    private void init() {
        // Fading edges and the scroll bar are turned off, so the strip scrolls with no visual
        // indicator.
        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);

        LayoutInflater.from(getContext()).inflate(R.layout.list_view_search_course_select, this, true);
        Injector.inject(this, this);

        setFadingEdgeLength(0);

        container.setOnCheckStateChangeListener(new SingleCheckLinearLayout.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChange(View view) {
                // The tag is the Integer set in newCourseItemView, so the position matches the
                // index in the array last passed to render.
                int position = (Integer) view.getTag();
                delegate.onCourseClick(position);
            }
        });
    }

    public void render(SearchCourse[] courses, int selected) {
        // Old buttons are removed first so that repeated renders do not stack up.
        container.removeAllViews();
        int i = 0;
        for (SearchCourse course : courses) {
            container.addView(newCourseItemView(course, i++, courses.length));
        }
        // selected is an index into courses.
        container.setChecked(selected);
    }

    private CheckedTextView newCourseItemView(SearchCourse course, int pos, int total) {
        CheckedTextView text = new CheckedTextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_large));
        text.setTextColor(getContext().getResources().getColorStateList(R.color.selector_search_course));

        String courseName = course.getCourseName();
        // Names longer than four characters are cut to four plus an ellipsis, so a six-character
        // name becomes its first four characters followed by "...".
        if (courseName.length() > 4) {
            courseName = courseName.substring(0, 4) + "...";
        }
        text.setText(courseName);

        int resId = R.drawable.selector_search_btn_middle;
        // The first button gets the left-end background, the last gets the right-end one, and the
        // rest get the middle one. With a single course, pos 0 matches first, so it gets the left
        // background.
        if (pos == 0) {
            resId = R.drawable.selector_search_btn_left;
        } else if (pos == (total - 1)) {
            resId = R.drawable.selector_search_btn_right;
        }
        text.setBackgroundResource(resId);
        text.setGravity(Gravity.CENTER);

        text.setTag(pos);

        return text;
    }

    public void setDelegate(SearchCourseSelectViewDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class SearchCourseSelectViewDelegate {

        abstract public void onCourseClick(int position);

        public void delegate(SearchCourseSelectView selectView) {
            selectView.setDelegate(this);
        }
    }
}
