package unnamed;

import android.text.TextUtils;

import com.vallenix.android.module.jingpinban.training.shenlunword.data.FormatWord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The visible rows of a format word tree. Which groups the user closed is kept under the cache key
 * (in the preferences), so the tree opens as it was left; groups start open.
 */
public class WordNodeTree<T extends FormatWord.WordNode> extends TreeList<T> {

    static final String PREF_MODULE = "jpb_word_tree";

    private final String cacheKey;
    private final Set<Integer> collapsed = new HashSet<>();

    public WordNodeTree(String cacheKey) {
        this.cacheKey = cacheKey;
        String saved = ModulePreferences.get(PREF_MODULE, cacheKey, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                try {
                    collapsed.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                    // a damaged entry only loses that group's state
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<T> childrenOf(T node) {
        return node == null ? new ArrayList<>() : (List<T>) node.getChildren();
    }

    @Override
    protected boolean isExpanded(T node) {
        return !collapsed.contains(node.getId());
    }

    @Override
    protected void onToggled(T node, boolean expanded) {
        if (expanded) {
            collapsed.remove(node.getId());
        } else {
            collapsed.add(node.getId());
        }
        ModulePreferences.put(PREF_MODULE, cacheKey, TextUtils.join(",", collapsed));
    }
}
