/*
 * Turns a list of keypoint trees into the rows of a tree view and maps tree rows back to their
 * keypoints. buildTree walks each root depth-first and gives every keypoint a node id equal to the
 * number of keypoints already inserted. Node ids therefore run 0, 1, 2… in display order, and
 * keypointMap holds id to keypoint for the current tree. After building, the tree is either fully
 * collapsed or restored from saved state through KeypointLogic. expandTree and
 * getExpandedKeypoints translate between node ids and keypoint ids so that expansion can be kept
 * by keypoint. Taps are forwarded, together with the matching keypoint, to an optional delegate.
 */
package com.vallenix.android.uni.ui.adapter;

import android.content.Context;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.uni.data.BaseKeypoint;
import com.vallenix.android.uni.logic.KeypointLogic;
import com.vallenix.android.servant.ui.treeview.BaseTreeViewAdapter;
import com.vallenix.android.servant.ui.treeview.InMemoryTreeStateManager;
import com.vallenix.android.servant.ui.treeview.TreeBuilder;
import com.vallenix.android.servant.ui.treeview.TreeNodeInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 所有展示知识点树的adapter的基类。
 */
public abstract class BaseKeypointTreeAdapter<K extends BaseKeypoint<K>> extends
        BaseTreeViewAdapter<Integer> {

    /**
     * Callback holder. delegate() registers it on an adapter, and the default methods do nothing,
     * so a subclass overrides only what it needs.
     */
    public static abstract class BaseKeypointTreeAdapterDelegate<K extends BaseKeypoint<K>>
            extends BaseTreeViewAdapter.BaseTreeViewAdapterDelegate {
        public void delegate(BaseKeypointTreeAdapter<K> adapter) {
            adapter.setDelegate(this);
        }

        /** A row was tapped (after the tree opened or closed it). */
        public void onItemClick(Integer id, K keypoint, boolean isLeaf) {
        }

        @Override
        public void onCollapse() {
        }

        @Override
        public void onExpand() {
        }
    }

    /**
     * Maps node id to keypoint. Node ids are depth-first positions, not keypoint ids;
     * getKeypointId converts one to the other.
     */
    protected final Map<Integer, K> keypointMap = new HashMap<Integer, K>();

    private BaseKeypointTreeAdapterDelegate<K> delegate;

    protected BaseKeypointTreeAdapter(Context context, int numberOfLevels) {
        super(context, new InMemoryTreeStateManager<Integer>(), numberOfLevels);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void renderTreeView(List<K> keypoints) {
        buildTree(keypoints);
        // null stands for the tree root here, as in expandTree, so only the top-level keypoints
        // stay visible.
        getManager().collapseChildren(null);
    }

    public void renderTreeViewAndRestoreTreeExpansion(List<K> keypoints,
            String treeStateKey) {
        buildTree(keypoints);
        KeypointLogic.getInstance().restoreTreeExpansion(treeStateKey, this);
    }

    private void buildTree(List<K> keypoints) {
        // Clearing the map also resets the id counter to 0, because new ids are taken from
        // keypointMap.size().
        this.keypointMap.clear();
        TreeBuilder<Integer> treeBuilder = new TreeBuilder<Integer>(getManager());
        for (K keypoint : keypoints) {
            addTreeNodeInDepth(treeBuilder, keypoint, 0);
        }
    }

    /**
     * On depth-first basis insert node to tree. As an effect, nodes are
     * inserted on line-by-line basis and if the list is ordered in the proper
     * way, latter operations can be performed on the original ordered list of
     * nodes.
     */
    private void addTreeNodeInDepth(TreeBuilder<Integer> builder, K keypoint,
            int depth) {
        // Mutates the keypoint itself: roots get level 0, their children 1, and so on.
        keypoint.setLevel(depth);
        // The same size() value is read here and on the next line, before put grows it. For roots
        // A (children A1, A2) and B, the ids are A=0 at depth 0, A1=1 and A2=2 at depth 1, and B=3
        // at depth 0.
        builder.sequentiallyAddNextNode(keypointMap.size(), depth);
        keypointMap.put(keypointMap.size(), keypoint);
        if (!CollectionUtils.isEmpty(keypoint.getChildren())) {
            for (K child : keypoint.getChildren()) {
                addTreeNodeInDepth(builder, child, depth + 1);
            }
        }
    }

    @Override
    protected void onItemClick(Integer id, boolean isLeaf) {
        if (delegate != null) {
            // The keypoint is looked up by node id; an id missing from the map passes null.
            delegate.onItemClick(id, keypointMap.get(id), isLeaf);
        }
    }

    public void setDelegate(BaseKeypointTreeAdapterDelegate<K> delegate) {
        this.delegate = delegate;
    }

    /**
     * Only visible nodes are checked, so an expanded node hidden under a collapsed parent is not
     * reported. The result holds keypoint ids in visible order.
     */
    public List<Integer> getExpandedKeypoints() {
        List<Integer> expandedKeypoints = new LinkedList<Integer>();
        List<Integer> visibleKeypoints = getManager().getVisibleList();
        for (Integer nodeId : visibleKeypoints) {
            TreeNodeInfo<Integer> info = getManager().getNodeInfo(nodeId);
            if (info.isExpanded()) {
                expandedKeypoints.add(getKeypointId(nodeId));
            }
        }
        return expandedKeypoints;
    }

    public void collapseAllChildren() {
        getManager().collapseChildren(null);
    }

    /**
     * The set holds keypoint ids, in the same form that getExpandedKeypoints returns.
     */
    public void expandTree(HashSet<Integer> expandedKeypointSet) {
        List<Integer> treeNodes = getManager().getChildren(null);
        expandTreeNode(treeNodes, expandedKeypointSet);
    }

    private void expandTreeNode(List<Integer> treeNodes,
            HashSet<Integer> expandedKeypointSet) {
        // Works top-down. A node whose keypoint id is in the set is expanded, and then its
        // children are examined. Any other node is collapsed, and its subtree is not visited, so
        // ids listed deeper under it have no effect.
        for (Integer nodeId : treeNodes) {
            if (expandedKeypointSet.contains(getKeypointId(nodeId))) {
                getManager().expandDirectChildren(nodeId);
                expandTreeNode(getManager().getChildren(nodeId),
                        expandedKeypointSet);
            } else {
                getManager().collapseChildren(nodeId);
            }
        }
    }

    private int getKeypointId(int nodeId) {
        K keypoint = keypointMap.get(nodeId);
        // Throws a NullPointerException if nodeId has no entry, for example after the map was
        // rebuilt with fewer keypoints.
        return keypoint.getId();
    }
}
