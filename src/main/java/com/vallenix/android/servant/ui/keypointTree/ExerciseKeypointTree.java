/*
 * Keypoint tree for choosing exercises: render wraps a Category array in an adapter that shows
 * every category, subject and keypoint as an ExerciseTreeItem without dividers, and clicks on any
 * item reach the delegate set through setDelegate. Each render call rebuilds the whole tree.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.data.BaseCskItem;
import com.vallenix.android.servant.data.Category;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.Subject;
import com.vallenix.android.servant.delegate.view.ExerciseTreeItemDelegate;

public class ExerciseKeypointTree extends AbsTree<Category, Subject, Keypoint> {

    public interface IExerciseKeypointTreeDelegate {
        void onItemClicked(BaseCskItem data);
    }

    /**
     * Used only when an item is clicked, so it must be set before any item can be tapped; a later
     * setDelegate also covers items already shown because the field is read at click time.
     */
    private IExerciseKeypointTreeDelegate delegate;

    public ExerciseKeypointTree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExerciseKeypointTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseKeypointTree(Context context) {
        super(context);
    }

    public void render(Category[] categories) {
        setAdapter(new InnerAdapter(categories));
    }

    public void setDelegate(IExerciseKeypointTreeDelegate d) {
        delegate = d;
    }

    /**
     * Children come straight from the model objects: a category's subjects and a subject's
     * keypoints.
     */
    private class InnerAdapter implements TreeAdapter<Category, Subject, Keypoint> {

        private Category[] categories;

        public InnerAdapter(Category[] categories) {
            this.categories = categories;
        }

        @Override
        public Category[] getCategories() {
            return categories;
        }

        @Override
        public Subject[] getSubjects(Category category) {
            return category.getSubjects();
        }

        @Override
        public Keypoint[] getKeypoints(Subject subject) {
            return subject.getKeypoints();
        }

        @Override
        public View getCategoryView(Category category) {
            return getItemView(category);
        }

        @Override
        public View getSubjectView(Subject subject) {
            return getItemView(subject);
        }

        @Override
        public View getKeypointView(Keypoint keypoint) {
            return getItemView(keypoint);
        }

        /**
         * All three levels share this builder, which works because each data type is accepted as a
         * BaseCskItem; every new item is passed to the shared itemDelegate.
         */
        private View getItemView(final BaseCskItem data) {
            ExerciseTreeItem item = new ExerciseTreeItem(getContext());
            item.render(data);
            itemDelegate.delegate(item);
            return item;
        }

        @Override
        public boolean hasDivider() {
            return false;
        }

        /**
         * Toggle weight 1 with padding weight 0, against 6 and 3 in the report tree.
         */
        @Override
        public int getToggleWeight() {
            return 1;
        }

        @Override
        public int getPaddingWeight() {
            return 0;
        }
    };

    /**
     * Forwards the clicked item's data to this tree's delegate.
     */
    private ExerciseTreeItemDelegate itemDelegate = new ExerciseTreeItemDelegate() {
        @Override
        public void onItemCliced(BaseCskItem data) {
            delegate.onItemClicked(data);
        };
    };

}
