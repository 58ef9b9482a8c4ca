package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link PagingController} for a screen whose list (a RecyclerView inside the attached view)
 * loads its first page as soon as it is bound.
 */
public class PagingListHelper<T, K, VH extends RecyclerView.ViewHolder> extends PagingController<T, K, VH> {

    /** The view holding the screen's list. */
    public PagingListHelper<T, K, VH> attachView(View container) {
        init(container);
        return this;
    }

    /** The older name of {@link #attachView}. */
    public PagingListHelper<T, K, VH> attach(View container) {
        return attachView(container);
    }

    /** Shows the view model's pages through the adapter and asks for the first page. */
    @Override
    public PagingController<T, K, VH> init(LifecycleOwner owner, PagingViewModel<T, K> viewModel, PagingAdapter<T, VH> adapter) {
        return bind(owner, viewModel, adapter);
    }

    /** Shows the view model's pages through the adapter and asks for the first page. */
    @Override
    public PagingController<T, K, VH> bind(LifecycleOwner owner, PagingViewModel<T, K> viewModel, PagingAdapter<T, VH> adapter) {
        return bind(owner, viewModel, adapter, true);
    }
}
