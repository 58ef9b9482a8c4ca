package unnamed;

import java.util.List;

/** An {@link ExpandableTree} whose roots are handed in (and replaced) by its owner. */
public class TreeDataSource<T> extends ExpandableTree<T> {

    public void setItems(List<TreeNode<T>> items) {
        roots.clear();
        if (items != null) {
            roots.addAll(items);
        }
        rebuild();
    }

    public List<TreeNode<T>> roots() {
        return roots;
    }
}
