/*
 * Flattens a tree of keypoint reports into a tree view keyed by integer ids and maps each id back
 * to its report. renderTreeView assigns the ids depth-first while building the tree. Item clicks
 * are resolved through that map and passed to the delegate together with the report.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.data.question.report.BaseKeypointReport;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.InMemoryTreeStateManager;
import com.vallenix.android.servant.ui.treeview.TreeBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseKeypointTreeAdapter<K extends BaseKeypointReport<K>> extends
        BaseTreeViewAdapter<Integer> {

    /**
     * Receives item clicks and ignores collapse and expand events; delegate(adapter) registers
     * this object on the given adapter.
     */
    public static abstract class BaseKeypointTreeAdapterDelegate<K extends BaseKeypointReport<K>> extends
            BaseTreeViewAdapterDelegate {

        public abstract void onItemClick(Integer id, K keypoint, boolean isLeaf);

        public void delegate(BaseKeypointTreeAdapter<K> adapter) {
            adapter.setDelegate(this);
        }

        @Override
        public void onCollapse() {
            // not used
        }

        @Override
        public void onExpand() {
            // not used
        }
    }

    /**
     * Node id to report. Ids run 0..n-1 in insertion order, because each new id is the map size
     * before the put.
     */
    protected final Map<Integer, K> keypointMap = new HashMap<Integer, K>();

    private BaseKeypointTreeAdapterDelegate<K> delegate;

    protected BaseKeypointTreeAdapter(Context context, int numberOfLevels) {
        super(context, new InMemoryTreeStateManager<Integer>(), numberOfLevels);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Rebuilds the map, then collapses from the root (null) node. Roots [A with children B, C] and
     * D give A=0, B=1, C=2 and D=3, at levels 0, 1, 1 and 0.
     */
    public void renderTreeView(List<K> keypoints) {
        keypointMap.clear();
        TreeBuilder<Integer> treeBuilder = new TreeBuilder<Integer>(getManager());
        for (K point : keypoints) {
            addTreeNodeInDepth(treeBuilder, point, 0);
        }
        getManager().collapseChildren(null);
    }

    /**
     * Preorder: each node is recorded with its level before its children, which go at level + 1.
     * The builder must receive the id before the map grows, because both use the current size.
     */
    private void addTreeNodeInDepth(TreeBuilder<Integer> builder, K keypoint, int parentLevel) {
        keypoint.setLevel(parentLevel);
        builder.sequentiallyAddNextNode(keypointMap.size(), parentLevel);
        keypointMap.put(keypointMap.size(), keypoint);

        if (!CollectionUtils.isEmpty(keypoint.getChildren())) {
            for (K childKeypoint : keypoint.getChildren()) {
                addTreeNodeInDepth(builder, childKeypoint, parentLevel + 1);
            }
        }
    }

    @Override
    protected void onItemClick(Integer id, boolean isLeaf) {
        if (delegate != null) {
            delegate.onItemClick(id, keypointMap.get(id), isLeaf);
        }
    }

    public void setDelegate(BaseKeypointTreeAdapterDelegate<K> delegate) {
        this.delegate = delegate;
    }

}
