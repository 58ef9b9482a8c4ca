package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 抽象的条目动画执行器
 */

public abstract class AbstractItemAnimator extends RecyclerView.l {

    /**
     * When false, f returns true for every holder; when true, f returns true only for invalid
     * holders.
     */
    public boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }

    public abstract boolean animateRemove(RecyclerView.b0 holder);

    public abstract boolean animateAdd(RecyclerView.b0 holder);

    public abstract boolean animateMove(RecyclerView.b0 holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateChange(RecyclerView.b0 oldHolder, RecyclerView.b0 newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    /**
     * Add, change, move and disappearance completions call h after the hook. Remove, persistence,
     * appearance and old-holder change completions run only the hook.
     */
    public final void dispatchAddFinished(@NonNull RecyclerView.b0 holder) {
        onAddFinished(holder);
        h(holder);
    }

    public final void dispatchRemoveFinished(@NonNull RecyclerView.b0 holder) {
        onRemoveFinished(holder);
    }

    public final void dispatchChangeFinished(@NonNull RecyclerView.b0 item, boolean oldItem) {
        onChangeFinished(item, oldItem);
        h(item);
    }

    public final void dispatchChangeFinishedOld(@NonNull RecyclerView.b0 item, boolean oldItem) {
        onChangeFinishedOld(item, oldItem);
    }

    public final void dispatchMoveFinished(@NonNull RecyclerView.b0 item) {
        onMoveFinished(item);
        h(item);
    }

    public final void dispatchPersistenceFinished(@NonNull RecyclerView.b0 item) {
        onPersistenceFinished(item);
    }

    public final void dispatchDisappearanceFinished(@NonNull RecyclerView.b0 item) {
        onDisappearanceFinished(item);
        h(item);
    }

    public final void dispatchAppearanceFinished(@NonNull RecyclerView.b0 item) {
        onAppearanceFinished(item);
    }

    public void onAddFinished(@NonNull RecyclerView.b0 item) {
    }

    public void onRemoveFinished(@NonNull RecyclerView.b0 item) {
    }

    public void onChangeFinished(@NonNull RecyclerView.b0 item, boolean oldItem) {
    }

    public void onChangeFinishedOld(@NonNull RecyclerView.b0 item, boolean oldItem) {
    }

    public void onMoveFinished(@NonNull RecyclerView.b0 item) {
    }

    public void onPersistenceFinished(@NonNull RecyclerView.b0 item) {
    }

    public void onDisappearanceFinished(@NonNull RecyclerView.b0 item) {
    }

    public void onAppearanceFinished(@NonNull RecyclerView.b0 item) {
    }

    @Override
    public boolean f(@NonNull RecyclerView.b0 viewHolder) {
        return !supportsChangeAnimations || viewHolder.isInvalid();
    }

    @Override
    public boolean a(@NonNull RecyclerView.b0 viewHolder,
                     @Nullable RecyclerView.l.c preLayoutInfo, @NonNull RecyclerView.l.c postLayoutInfo) {
        // With no pre-layout info, or with the same a and b before and after, the holder is
        // animated as a removal. Only a position change becomes a move.
        if (preLayoutInfo != null) {
            if (preLayoutInfo.a != postLayoutInfo.a || preLayoutInfo.b != postLayoutInfo.b) {
                return animateMove(viewHolder, preLayoutInfo.a, preLayoutInfo.b,
                        postLayoutInfo.a, postLayoutInfo.b);
            }
        }
        return animateRemove(viewHolder);
    }

    @Override
    public boolean b(@NonNull RecyclerView.b0 viewHolder,
                     @NonNull RecyclerView.b0 newViewHolder,
                     @NonNull RecyclerView.l.c preLayoutInfo, @NonNull RecyclerView.l.c postLayoutInfo) {
        // The start coordinates always come from preLayoutInfo.
        final int fromLeft = preLayoutInfo.a;
        final int fromTop = preLayoutInfo.b;
        final int toLeft;
        final int toTop;
        // For an ignored new holder the target equals the start, so animateChange gets zero
        // displacement.
        if (newViewHolder.shouldIgnore()) {
            toLeft = preLayoutInfo.a;
            toTop = preLayoutInfo.b;
        } else {
            toLeft = postLayoutInfo.a;
            toTop = postLayoutInfo.b;
        }
        return animateChange(viewHolder, newViewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean c(@NonNull RecyclerView.b0 viewHolder,
                     @NonNull RecyclerView.l.c preLayoutInfo, @Nullable RecyclerView.l.c postLayoutInfo) {
        final int fromLeft = preLayoutInfo.a;
        final int fromTop = preLayoutInfo.b;
        final View view = viewHolder.itemView;
        // Without postLayoutInfo, the view's current left and top are used as the target.
        final int toLeft = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.a;
        final int toTop = postLayoutInfo == null ? view.getTop() : postLayoutInfo.b;
        // Removed holders, and holders whose position did not change, go to animateAdd instead of
        // a move.
        if (viewHolder.isRemoved() || (fromLeft == toLeft && fromTop == toTop)) {
            return animateAdd(viewHolder);
        }
        // The view is laid out at its target first, so it already sits at toLeft/toTop when
        // animateMove receives the from and to coordinates.
        view.layout(toLeft, toTop, toLeft + view.getWidth(), toTop + view.getHeight());
        return animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean d(@NonNull RecyclerView.b0 viewHolder, @NonNull RecyclerView.l.c preLayoutInfo,
                     @NonNull RecyclerView.l.c postLayoutInfo) {
        if (preLayoutInfo.a != postLayoutInfo.a || preLayoutInfo.b != postLayoutInfo.b) {
            return animateMove(viewHolder, preLayoutInfo.a, preLayoutInfo.b,
                    postLayoutInfo.a, postLayoutInfo.b);
        }
        // No position change, so the move is reported finished at once and nothing is animated.
        dispatchMoveFinished(viewHolder);
        return false;
    }
}
