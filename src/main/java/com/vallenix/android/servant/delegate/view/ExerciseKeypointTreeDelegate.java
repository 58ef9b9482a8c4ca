/*
 * Subclasses implement IExerciseKeypointTreeDelegate. delegate(treeView) registers this object as
 * the ExerciseKeypointTree's delegate by calling setDelegate on that tree.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.keypointTree.ExerciseKeypointTree;

public abstract class ExerciseKeypointTreeDelegate extends BaseViewDelegate implements
        ExerciseKeypointTree.IExerciseKeypointTreeDelegate {
    public void delegate(ExerciseKeypointTree treeView) {
        treeView.setDelegate(this);
    }
}
