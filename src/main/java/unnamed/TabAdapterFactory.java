package unnamed;

import androidx.fragment.app.FragmentManager;

import com.vallenix.android.uni.fragment.article.TabInfo;

import java.util.List;

/** Makes the pager adapter of the discovery tabs. */
public class TabAdapterFactory {

    private static final TabAdapterFactory INSTANCE = new TabAdapterFactory();

    public static TabAdapterFactory getInstance() {
        return INSTANCE;
    }

    public DiscoveryTabAdapter createTabAdapter(FragmentManager fm, List<TabInfo> tabs) {
        return new DiscoveryTabAdapter(fm, tabs);
    }
}
