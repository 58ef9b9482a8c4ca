package unnamed;

import com.vallenix.android.business.sales_view.SalesLayoutView;

/** A sales page's hooks that also hear when an element shows and when it is tapped. */
public interface SalesClickListener extends SalesElementCallback {

    void onElementShow(SalesLayoutView.Element element);

    void onElementClick(SalesLayoutView.Element element);
}
