/*
 * Shows a row of single-choice course tabs and reports the chosen position to a Delegate. The
 * constructor attaches the delegate before inflating, so the check listener has a delegate to
 * call. setCourses rebuilds one CheckedTextView per course, tags each tab with its array index and
 * checks the requested one. When the user checks a tab, the SingleCheckLinearLayout listener reads
 * that tag back and passes it to onCourseSelected.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.activity.list.SearchActivity;
import com.vallenix.android.uni.ui.SingleCheckLinearLayout;
import com.live.puzzle.R;

public class SearchCourseSelectView extends LinearLayout {

    private Delegate delegate;

    /**
     * Callback base class whose attach method stores it in the view, so subclasses don't have to
     * call setDelegate themselves.
     */
    public abstract static class Delegate {

        public void attach(SearchCourseSelectView view) {
            view.setDelegate(this);
        }

        public abstract void onCourseSelected(int courseIndex);
    }

    @ViewId(R.id.container)
    private SingleCheckLinearLayout container;

    public SearchCourseSelectView(Context context, Delegate delegate) {
        super(context);
        // Has to run before initViews, so the delegate field is set before any check-state
        // callback can use it.
        delegate.attach(this);
        initViews();
    }

    private void initViews() {
        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);
        LayoutInflater.from(getContext()).inflate(2131493506, this, true);
        Injector.inject(this, this);
        setFadingEdgeLength(0);
        container.setOnCheckStateChangeListener(new SingleCheckLinearLayout.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(View child) {
                // The tag is the boxed int position that createTab stored on the tab.
                int position = (Integer) child.getTag();
                delegate.onCourseSelected(position);
            }
        });
    }

    /**
     * Removes the old tabs first, so repeated calls don't stack rows. checkedIndex is a position
     * in allCourses, so 2 checks the third tab.
     */
    public void setCourses(SearchActivity.Course[] allCourses, int checkedIndex) {
        container.removeAllViews();
        for (int i = 0; i < allCourses.length; i++) {
            container.addView(createTab(allCourses[i], i, allCourses.length));
        }
        container.setChecked(checkedIndex);
    }

    private CheckedTextView createTab(SearchActivity.Course course, int position, int totalCount) {
        CheckedTextView pageTab = new CheckedTextView(getContext());
        pageTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_large));

        pageTab.setTextColor(getContext().getResources().getColorStateList(2131100382));
        String text = course.getName();
        // Long course names are cut to four characters
        pageTab.setText(text.length() > 4 ? text.substring(0, 4) + "..." : text);
        // The first tab, the last tab and the middle tabs each get a different background. With a
        // single course, position 0 matches the first test, so that tab takes the first-tab
        // background.
        pageTab.setBackgroundResource(
                position == 0 ? 2131232813 :
                        (position == totalCount - 1 ? 2131232817 :
                                2131232814));
        pageTab.setGravity(Gravity.CENTER);
        pageTab.setTag(position);
        // setTextAlignment exists only from API 17, so older devices rely on the gravity set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageTab.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        // Every tab gets the same weight, so the tabs share the row's spare width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER;
        pageTab.setLayoutParams(params);
        return pageTab;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
