package unnamed;

import android.widget.BaseAdapter;

/**
 * The adapter of a tree list (treeview.TreeViewList): the rows are the tree's visible nodes, roots
 * first and under each expanded node its children; {@link #toggleExpand} opens or closes a node.
 */
public abstract class TreeViewAdapter<T> extends BaseAdapter {

    protected final TreeDataSource<T> tree = new TreeDataSource<>();

    public TreeNode<T> getNode(int position) {
        return tree.get(position);
    }

    public void toggleExpand(TreeNode<T> node) {
        if (tree.toggle(node).type != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tree.size();
    }

    @Override
    public T getItem(int position) {
        return tree.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
