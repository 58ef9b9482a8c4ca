/*
 * Leaves IExerciseTreeItemDelegate callbacks to subclasses. delegate(view) attaches this instance
 * to the given ExerciseTreeItem through its setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.keypointTree.ExerciseTreeItem;

public abstract class ExerciseTreeItemDelegate extends BaseViewDelegate implements
        ExerciseTreeItem.IExerciseTreeItemDelegate {
    public void delegate(ExerciseTreeItem view) {
        view.setDelegate(this);
    }
}
