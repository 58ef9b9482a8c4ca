package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging2.PagingFooterAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * What a {@link PagingController} made from a pull-down layout joins: the screen, the list, the
 * adapter and the view model of its pages, the list's columns, its footer and who hears of its loads.
 */
public class PagingConfig {

    /** Hears of the list's loads; each does nothing unless overridden. */
    public static class Listener {
        public void onStart(@NonNull PagingEvent.Start event) {
        }

        public void onEmpty(@NonNull PagingEvent.Empty event) {
        }

        public void onFinish(@NonNull PagingEvent.Finish event) {
        }
    }

    public final LifecycleOwner activity;
    public final RecyclerView recyclerView;
    public final PagingAdapter<?, ?> adapter;
    public final PagingViewModel<?, ?> viewModel;
    public final int spanCount;
    public final PagingFooterAdapter.Factory footer;
    public final Listener listener;
    public final Map<String, Object> params;

    PagingConfig(Builder builder) {
        this.activity = builder.activity;
        this.recyclerView = builder.recyclerView;
        this.adapter = builder.adapter;
        this.viewModel = builder.viewModel;
        this.spanCount = Math.max(1, builder.spanCount);
        this.footer = builder.footer != null ? builder.footer : new PagingFooterAdapter.Factory();
        this.listener = builder.listener != null ? builder.listener : new Listener();
        this.params = builder.params;
    }

    public static class Builder {
        private LifecycleOwner activity;
        private RecyclerView recyclerView;
        private PagingAdapter<?, ?> adapter;
        private PagingViewModel<?, ?> viewModel;
        private int spanCount = 1;
        private PagingFooterAdapter.Factory footer;
        private Listener listener;
        private final Map<String, Object> params = new HashMap<>();

        public Builder activity(LifecycleOwner activity) {
            this.activity = activity;
            return this;
        }

        public Builder recyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder adapter(PagingAdapter<?, ?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder viewModel(PagingViewModel<?, ?> viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder footer(PagingFooterAdapter.Factory footer) {
            this.footer = footer;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public PagingConfig build() {
            return new PagingConfig(this);
        }
    }
}
