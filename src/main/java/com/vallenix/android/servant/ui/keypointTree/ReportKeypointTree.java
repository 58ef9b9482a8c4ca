/*
 * Read-only keypoint tree for reports: render feeds a CategoryReport array through an adapter that
 * shows each category, subject and keypoint report as a ReportTreeItem, with dividers and with
 * toggle and padding weights of 6 and 3. Unlike the exercise tree it attaches no click handling.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.data.BaseCskReport;
import com.vallenix.android.servant.data.CategoryReport;
import com.vallenix.android.servant.data.KeypointReport;
import com.vallenix.android.servant.data.SubjectReport;

public class ReportKeypointTree extends AbsTree<CategoryReport, SubjectReport, KeypointReport> {

    public ReportKeypointTree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportKeypointTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportKeypointTree(Context context) {
        super(context);
    }

    public void render(CategoryReport[] categories) {
        setAdapter(new InnerAdapter(categories));
    }

    /**
     * Subjects and keypoints are read from the report objects themselves, so the tree mirrors
     * their nesting exactly.
     */
    private class InnerAdapter implements TreeAdapter<CategoryReport, SubjectReport, KeypointReport> {

        private CategoryReport[] categories;

        public InnerAdapter(CategoryReport[] categories) {
            this.categories = categories;
        }

        @Override
        public CategoryReport[] getCategories() {
            return categories;
        }

        @Override
        public SubjectReport[] getSubjects(CategoryReport category) {
            return category.getSubjects();
        }

        @Override
        public KeypointReport[] getKeypoints(SubjectReport subject) {
            return subject.getKeypoints();
        }

        @Override
        public View getCategoryView(CategoryReport category) {
            return getItemView(category);
        }

        @Override
        public View getSubjectView(SubjectReport subject) {
            return getItemView(subject);
        }

        @Override
        public View getKeypointView(KeypointReport keypoint) {
            return getItemView(keypoint);
        }

        /**
         * Shared by all three levels because every report type is accepted as a BaseCskReport;
         * each call builds a fresh view.
         */
        private View getItemView(BaseCskReport data) {
            ReportTreeItem item = new ReportTreeItem(getContext());
            item.render(data);
            return item;
        }

        /**
         * With dividers on, AbsTree puts a line before each child row at every level and one more
         * after the last category.
         */
        @Override
        public boolean hasDivider() {
            return true;
        }

        @Override
        public int getToggleWeight() {
            return 6;
        }

        @Override
        public int getPaddingWeight() {
            return 3;
        }
    };
}
