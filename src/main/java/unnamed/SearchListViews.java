package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;

/** The views of a search result layout: where the results show (its list, else the layout itself). */
public class SearchListViews {
    public final ViewGroup listContainer;

    public SearchListViews(View root) {
        View list = root.findViewById(R.id.list_view);
        listContainer = list instanceof ViewGroup ? (ViewGroup) list : (ViewGroup) root;
    }
}
