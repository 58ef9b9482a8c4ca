/*
 * Source of nodes, views and styling for AbsTree's three levels; the child arrays are requested
 * twice per node, so they should stay the same between calls.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.view.View;

public interface TreeAdapter<C, S, K> {

    public View getCategoryView(C category);

    public View getSubjectView(S subject);

    public View getKeypointView(K keypoint);

    public C[] getCategories();

    public S[] getSubjects(C category);

    public K[] getKeypoints(S subject);

    public boolean hasDivider();

    public int getToggleWeight();

    public int getPaddingWeight();
}
