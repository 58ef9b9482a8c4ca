package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Function;

/** Lays a recycler view out as a grid as wide as it is and gives it the adapter made for that many columns. */
public final class RecyclerViewHelper {
    /** The width of a grid cell, in dp. */
    private static final int CELL_WIDTH_DP = 60;

    private RecyclerViewHelper() {
    }

    public static void setAdapterFactory(RecyclerView recyclerView, Function<Integer, ? extends RecyclerView.Adapter<?>> factory) {
        int spanCount = Math.max(1, recyclerView.getWidth() / DisplayUtils.dp2px(CELL_WIDTH_DP));
        RecyclerView.Adapter<?> adapter = factory.apply(spanCount);
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        if (adapter instanceof AnswerCardAdapter) {
            AnswerCardAdapter cardAdapter = (AnswerCardAdapter) adapter;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return cardAdapter.getItemViewType(position) == AnswerCardAdapter.TYPE_QUESTION ? 1 : spanCount;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
