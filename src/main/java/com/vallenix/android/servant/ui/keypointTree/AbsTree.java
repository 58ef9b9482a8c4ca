/*
 * Vertical layout that turns a TreeAdapter's categories, subjects and keypoints into nested
 * TreeItem views, each child placed in its parent item's bottomView. Indent sizes read from the
 * TreeView attributes in init are stepped by level when setAdapter builds the tree. The adapter
 * also decides whether divider views are inserted and supplies the two weights handed to every
 * TreeItem.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class AbsTree<C, S, K> extends FbLinearLayout {

    /**
     * Extra indent added per level below the top; firstIndent is the indent of the top-level
     * category rows.
     */
    private int indent;
    private int firstIndent;

    public AbsTree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTree(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TreeView, 0, 0);
        // Attribute values arrive as floats and are truncated to whole pixels; without the
        // attributes the tree_item_indent dimensions are used.
        indent = (int) a.getDimension(0, getResources().getDimensionPixelSize(
                R.dimen.tree_item_indent));
        firstIndent = (int) a.getDimension(1, getResources().getDimensionPixelSize(
                R.dimen.tree_item_first_indent));
        a.recycle();
    }

    /**
     * A null adapter leaves the current rows untouched; otherwise all rows are cleared first, so
     * calling it again rebuilds rather than appends. An empty category array leaves the tree empty
     * with no dividers.
     */
    protected void setAdapter(TreeAdapter<C, S, K> adapter) {
        if (adapter != null) {
            removeAllViews();
            C[] categories = adapter.getCategories();
            if (!CollectionUtils.isEmpty(categories)) {
                for (C category : categories) {
                    // getSubjects and getKeypoints are each called twice per node, once for the
                    // emptiness check and once to iterate, so adapters must return the same arrays
                    // each time.
                    S[] subjects = adapter.getSubjects(category);
                    boolean isSubjectsEmpty = CollectionUtils.isEmpty(subjects);
                    TreeItem categoryView = new TreeItem(getContext());
                    categoryView.render(adapter.getCategoryView(category), firstIndent, isSubjectsEmpty, adapter
                            .getToggleWeight(), adapter.getPaddingWeight());
                    if (!isSubjectsEmpty) {
                        for (S subject : adapter.getSubjects(category)) {
                            K[] keypoints = adapter.getKeypoints(subject);
                            boolean isKeypointEmpty = CollectionUtils.isEmpty(keypoints);
                            TreeItem subjectView = new TreeItem(getContext());
                            // Indents grow by level: with firstIndent 10 and indent 20, categories
                            // sit at 10, subjects at 30 and keypoints at 50.
                            subjectView.render(adapter.getSubjectView(subject), firstIndent + indent, isKeypointEmpty,
                                    adapter.getToggleWeight(), adapter.getPaddingWeight());
                            if (!isKeypointEmpty) {
                                for (K keypoint : adapter.getKeypoints(subject)) {
                                    TreeItem keypointView = new TreeItem(getContext());
                                    // Keypoints always pass true for the flag that the other
                                    // levels set from whether they have children.
                                    keypointView.render(adapter.getKeypointView(keypoint), firstIndent + 2 * indent,
                                            true, adapter.getToggleWeight(), adapter.getPaddingWeight());

                                    // Inside an item a divider precedes each child and none
                                    // follows the last one.
                                    if (adapter.hasDivider()) {
                                        addDivider(subjectView.bottomView());
                                    }
                                    subjectView.bottomView().addView(keypointView);
                                }
                            }

                            if (adapter.hasDivider()) {
                                addDivider(categoryView.bottomView());
                            }
                            categoryView.bottomView().addView(subjectView);
                        }
                    }

                    if (adapter.hasDivider()) {
                        addDivider(this);
                    }
                    addView(categoryView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                // At the top level a divider also closes the list, so three categories get four
                // dividers.
                if (adapter.hasDivider()) {
                    addDivider(this);
                }
            }
        }
    }

    private void addDivider(ViewGroup parent) {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        parent.addView(view, LayoutParams.MATCH_PARENT, UIUtils.dip2pix(1));
    }
}
