/*
 * Adds a single-choice list of courses to the home sliding menu. When the user picks a course, its
 * position is recorded and reported to the delegate with fromUser true. renderCourseList(int) sets
 * the check from code and reports it with fromUser false. The delegate must be a
 * MultiCourseSlidingViewDelegate, because both paths cast it to that type.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.ui.SingleChoiceListView;

import java.util.List;

public class MultiCourseHomeSlidingView extends HomeSlidingView {
    @ViewId(R.id.list_view)
    private SingleChoiceListView listView;
    private InnerAdapter adapter;

    private int selected;

    public MultiCourseHomeSlidingView(Context context, MultiCourseSlidingViewDelegate delegate) {
        super(context, delegate);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // super.init inflates the layout from getLayoutId and runs injection, so listView can only
        // be used after this call.
        super.init(context, inflater, attrs);

        setBackgroundResource(R.drawable.slidingmenu_bg_multi_course);

        adapter = new InnerAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(int selectedPos) {
                // selected is updated before the delegate is called, so getSelected already
                // returns the new position inside onCourseSelected.
                selected = selectedPos;
                ((MultiCourseSlidingViewDelegate) delegate).onCourseSelected(selectedPos, true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_multi_course_home_sliding_view;
    }

    public void renderCourseList(List<CourseConfig> configs) {
        // Replacing the items leaves selected unchanged.
        adapter.setItems(configs);
        adapter.notifyDataSetChanged();
    }

    public void renderCourseList(int selected) {
        this.selected = selected;

        // The check is set through setItemChecked and then reported with fromUser false, so the
        // delegate can tell it apart from a user pick.
        listView.setItemChecked(selected, true, false);
        ((MultiCourseSlidingViewDelegate) delegate).onCourseSelected(selected, false);
    }

    public int getSelected() {
        return selected;
    }

    private class InnerAdapter extends FbListAdapter<CourseConfig> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_slidingmenu_list;
        }

        @Override
        protected View newView(LayoutInflater inflater, View reuseView, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_slidingmenu_list, parent, false);
        }

        /**
         * The row layout's root must be a CheckedTextView. A course named Math with description
         * Science shows as Math(Science), and a blank description adds nothing.
         */
        @Override
        protected void bindView(int index, View view) {
            CourseConfig itemEntry = getItem(index);
            CheckedTextView courseNameView = (CheckedTextView) view;
            String courseNameText = itemEntry.getName();
            if (StringUtils.isNotBlank(itemEntry.getDesc())) {
                courseNameText += String.format("(%s)", itemEntry.getDesc());
            }
            courseNameView.setText(courseNameText);
        }
    }

    public static abstract class MultiCourseSlidingViewDelegate implements SlidingViewDelegate {
        public void delegate(HomeSlidingView slidingView) {
            slidingView.setDelegate(this);
        }

        public abstract void onCourseSelected(int selectedPos, boolean fromUser);
    }
}
