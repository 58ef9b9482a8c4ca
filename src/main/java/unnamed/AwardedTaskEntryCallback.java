package unnamed;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The awarded-task entry's animation on the premium-class home's today row: once it has played, the
 * row shows the reward dot (when points are waiting) on this and later binds.
 */
public class AwardedTaskEntryCallback implements SVGACallback {
    private final PrimeLectureAdapter.TodayTaskViewHolder holder;

    public AwardedTaskEntryCallback(PrimeLectureAdapter.TodayTaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        holder.rewardPending = true;
        if (holder.getBindingAdapter() instanceof PrimeLectureAdapter) {
            holder.updateRewardDot(((PrimeLectureAdapter) holder.getBindingAdapter()).lecture);
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
