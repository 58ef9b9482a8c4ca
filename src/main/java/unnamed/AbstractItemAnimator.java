/*
 * Maps RecyclerView's layout-info animation callbacks (appearance, disappearance, persistence,
 * change) onto four position-based abstract animate methods, picking add, remove, move or change
 * from the before and after left/top values. Subclasses implement those four and report completion
 * through the final dispatch*Finished methods, each of which calls an empty overridable hook and,
 * for some kinds, RecyclerView's dispatchAnimationFinished. The ViewHolder flags isInvalid,
 * shouldIgnore and isRemoved are read reflectively by holderFlag and steer the choices.
 * supportsChangeAnimations is the one piece of shared state and only affects
 * canReuseUpdatedViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 抽象的条目动画执行器
 */

public abstract class AbstractItemAnimator extends RecyclerView.ItemAnimator {

    /**
     * When false, canReuseUpdatedViewHolder returns true for every holder; when true, it returns true only for invalid
     * holders.
     */
    public boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }

    /**
     * Reached from animateDisappearance for removed holders and for holders whose position did not
     * change; the boolean goes straight back to RecyclerView.
     */
    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    /**
     * Reached from animateAppearance when there is no pre-layout info or the left/top did not
     * change.
     */
    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    /**
     * Reached from appearance, disappearance and persistence whenever left or top differs;
     * coordinates are the item view's left/top in pixels, and for a disappearance the view is
     * already laid out at toX/toY.
     */
    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    /**
     * Reached from the ItemHolderInfo overload below; when the new holder has shouldIgnore set,
     * toLeft/toTop equal fromLeft/fromTop, so no position change is requested.
     */
    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    /**
     * Add, remove, change, move and disappearance completions call dispatchAnimationFinished after the hook. Persistence,
     * appearance and old-holder change completions run only the hook.
     */
    public final void dispatchAddFinished(@NonNull RecyclerView.ViewHolder holder) {
        // The subclass hook runs before RecyclerView is told the animation ended, so the hook
        // still sees the holder as animating.
        onAddFinished(holder);
        dispatchAnimationFinished(holder);
    }

    public final void dispatchRemoveFinished(@NonNull RecyclerView.ViewHolder holder) {
        onRemoveFinished(holder);
        dispatchAnimationFinished(holder);
    }

    public final void dispatchChangeFinished(@NonNull RecyclerView.ViewHolder item, boolean oldItem) {
        onChangeFinished(item, oldItem);
        dispatchAnimationFinished(item);
    }

    /**
     * Unlike dispatchChangeFinished, this never calls dispatchAnimationFinished; RecyclerView
     * learns nothing from it.
     */
    public final void dispatchChangeFinishedOld(@NonNull RecyclerView.ViewHolder item, boolean oldItem) {
        onChangeFinishedOld(item, oldItem);
    }

    public final void dispatchMoveFinished(@NonNull RecyclerView.ViewHolder item) {
        onMoveFinished(item);
        dispatchAnimationFinished(item);
    }

    /**
     * animatePersistence with an unchanged position calls dispatchMoveFinished, not this method.
     */
    public final void dispatchPersistenceFinished(@NonNull RecyclerView.ViewHolder item) {
        onPersistenceFinished(item);
    }

    public final void dispatchDisappearanceFinished(@NonNull RecyclerView.ViewHolder item) {
        onDisappearanceFinished(item);
        dispatchAnimationFinished(item);
    }

    public final void dispatchAppearanceFinished(@NonNull RecyclerView.ViewHolder item) {
        onAppearanceFinished(item);
    }

    /**
     * The hooks do nothing by default; overriding them cannot skip the dispatchAnimationFinished
     * call that the final dispatch methods make.
     */
    public void onAddFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    public void onRemoveFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    public void onChangeFinished(@NonNull RecyclerView.ViewHolder item, boolean oldItem) {
    }

    public void onChangeFinishedOld(@NonNull RecyclerView.ViewHolder item, boolean oldItem) {
    }

    public void onMoveFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    public void onPersistenceFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    public void onDisappearanceFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    public void onAppearanceFinished(@NonNull RecyclerView.ViewHolder item) {
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Example: supportsChangeAnimations true and a valid holder gives false, so RecyclerView
        // supplies a separate new holder and animateChange receives two holders.
        return !supportsChangeAnimations || holderFlag(viewHolder, "isInvalid");
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder,
                     @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        // With no pre-layout info, or with the same left and top before and after, the holder is
        // animated as an add. Only a position change becomes a move.
        if (preLayoutInfo != null) {
            // Example: pre (0, 100) and post (0, 200) become animateMove(holder, 0, 100, 0, 200);
            // pre and post both (0, 100) fall through to animateAdd.
            if (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top) {
                return animateMove(viewHolder, preLayoutInfo.left, preLayoutInfo.top,
                        postLayoutInfo.left, postLayoutInfo.top);
            }
        }
        return animateAdd(viewHolder);
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder viewHolder,
                     @NonNull RecyclerView.ViewHolder newViewHolder,
                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        final int fromLeft = preLayoutInfo.left;
        final int fromTop = preLayoutInfo.top;
        final int toLeft;
        final int toTop;
        // An ignored new holder keeps the old coordinates as its target, so the subclass sees a
        // change with no offset.
        if (holderFlag(newViewHolder, "shouldIgnore")) {
            toLeft = preLayoutInfo.left;
            toTop = preLayoutInfo.top;
        } else {
            toLeft = postLayoutInfo.left;
            toTop = postLayoutInfo.top;
        }
        return animateChange(viewHolder, newViewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder,
                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        final int fromLeft = preLayoutInfo.left;
        final int fromTop = preLayoutInfo.top;
        final View view = viewHolder.itemView;
        // Without post-layout info, the view's current left/top is taken as the target.
        final int toLeft = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
        final int toTop = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;
        // Removed holders, and holders whose position did not change, go to animateRemove instead of
        // a move.
        if (holderFlag(viewHolder, "isRemoved") || (fromLeft == toLeft && fromTop == toTop)) {
            return animateRemove(viewHolder);
        }
        // Places the view at its target bounds, keeping its width and height, before animateMove
        // is asked to go from the old coordinates to these.
        view.layout(toLeft, toTop, toLeft + view.getWidth(), toTop + view.getHeight());
        return animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        if (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top) {
            return animateMove(viewHolder, preLayoutInfo.left, preLayoutInfo.top,
                    postLayoutInfo.left, postLayoutInfo.top);
        }
        // With nothing to move, the holder is finished at once as a move, and false tells
        // RecyclerView that nothing is pending.
        dispatchMoveFinished(viewHolder);
        return false;
    }

    /**
     * RecyclerView keeps ViewHolder's isInvalid, shouldIgnore and isRemoved package-private and
     * offers no public equivalent, so they are read reflectively. A failed lookup reads as false.
     */
    private static boolean holderFlag(RecyclerView.ViewHolder holder, String name) {
        try {
            // The method is looked up on every call. A missing method, or an exception thrown
            // inside it (wrapped as a ReflectiveOperationException), yields false.
            java.lang.reflect.Method method = RecyclerView.ViewHolder.class.getDeclaredMethod(name);
            method.setAccessible(true);
            return (Boolean) method.invoke(holder);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
