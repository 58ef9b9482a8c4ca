/*
 * Shows four image guide bubbles around views of a camp screen, one after another, until a stored
 * preference flag is set. showGuideDelayed waits a second for layout, then turns each target
 * view's centre plus a per-guide offset into an anchor and pushes it into the activity-scoped
 * CampWelcomeViewModel. showCommunityGuide observes that model's anchor map and starts the chain
 * at index 0 once the map is complete. Each popup's dismissal opens the next index, so the guides
 * appear strictly in order.
 */
package unnamed;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.utils.WelcomeCampViewAnchor;

import java.util.Map;

public class CampGuidePresenter {
    public FbActivity activity;

    public CampGuidePresenter(FbActivity activity) {
        this.activity = activity;
    }

    // Offsets of each guide bubble from the centre of its anchor view
    public static final int[] offsetsX = new int[]{-DisplayUtils.dp2px(100), -DisplayUtils.dp2px(37), -DisplayUtils.dp2px(56), DisplayUtils.dp2px(50)};
    public static final int[] offsetsY = new int[]{DisplayUtils.dp2px(10), -DisplayUtils.dp2px(90), -DisplayUtils.dp2px(87), -DisplayUtils.dp2px(40)};

    /**
     * This is 4, the length of offsetsX; one guideIndex indexes offsetsX, offsetsY and
     * guideDrawables alike, so all three must keep the same length.
     */
    public static int guideCount = offsetsX.length;

    public static int[] guideDrawables = new int[]{R.drawable.camp_directory_guide,
            R.drawable.camp_task_award_guide,
            R.drawable.camp_message_guide,
            R.drawable.camp_level_guide};

    /**
     * Adds half the view's size, then the offsets, to its top-left screen position: for a 200x100
     * view at (40, 600) with offsets (-300, 30) the result is (40+100-300, 600+50+30) = (-160,
     * 680).
     */
    public int[] computeAnchorPoint(View anchor, int offsetRight, int offsetTop) {
        int[] res = new int[2];
        anchor.getLocationOnScreen(res);
        res[0] += anchor.getWidth() / 2 + offsetRight;
        res[1] += anchor.getHeight() / 2 + offsetTop;
        return res;
    }

    public PopupWindow createPopup(int contentResId, int margins, boolean focusable) {
        View root = LayoutInflater.from(activity).inflate(R.layout.camp_home_welcome_tip, null);
        ImageView content = root.findViewById(R.id.content);
        content.setImageResource(contentResId);
        PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(null);
        pop.setOutsideTouchable(true);
        pop.setFocusable(focusable);
        pop.setContentView(root);
        return pop;
    }


    /**
     * The drawable comes from the anchor's own index and the position from its stored screen
     * coordinates; anchorView only serves as the parent for showAtLocation.
     */
    public final PopupWindow showAnchorPopup(View anchorView, WelcomeCampViewAnchor anchor, boolean focusable) {
        int guideIndex = anchor.index;
        int res = guideDrawables[guideIndex];
        PopupWindow popup = createPopup(res, 1, focusable);
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchor.startX, anchor.startY);
        return popup;
    }

    private static final String SP_NAME = "com.vallenix.android.training_camp.pref";
    private static final String KEY_HAS_NOTICED_COMMUNITY_CHANGE = "KEY_SHOW_CAMP_COMMUNITY_ENTRY_GUIDE";

    public boolean isCommunityGuideShown() {
        return PrefUtils.get(SP_NAME, KEY_HAS_NOTICED_COMMUNITY_CHANGE, false);
    }


    /**
     * Only the number of entries is compared with guideCount, not which keys are present.
     */
    public final boolean allGuideLoaded(Map<Integer, WelcomeCampViewAnchor> anchors) {
        return anchors.size() == guideCount;
    }

    /**
     * Once the flag is set this returns at once; guideIndex must be below guideCount or the offset
     * lookup throws.
     */
    public void showGuideDelayed(final View anchorView, final int guideIndex) {
        if (isCommunityGuideShown()) {
            return;
        }
        anchorView.postDelayed(() -> {
            int[] guidePoint = computeAnchorPoint(anchorView, offsetsX[guideIndex], offsetsY[guideIndex]);
            WelcomeCampViewAnchor anchor = new WelcomeCampViewAnchor(guideIndex,
                    guidePoint[0], guidePoint[1]);
            ViewModelProvider factory = new ViewModelProvider(activity);
            factory.get(CampWelcomeViewModel.class).addAnchor(anchor);
        }, 1000);
    }

    public void showCommunityGuide(final View anchorView) {
        if (isCommunityGuideShown()) {
            return;
        }
        ViewModelProvider factory = new ViewModelProvider(activity);
        CampWelcomeViewModel viewModel = factory.get(CampWelcomeViewModel.class);
        // Removing the observer as soon as the map is complete keeps later anchor updates from
        // starting the chain a second time.
        viewModel.getAnchors().observe(activity, loaded -> {
            if (allGuideLoaded(loaded)) {
                viewModel.getAnchors().removeObservers(activity);
                anchorView.postDelayed(() -> {
                    View current = anchorView;
                    // Skips showing when the view's activity is finishing or destroyed, so no
                    // popup is attached to a window that is going away.
                    if (current.getContext() instanceof Activity) {
                        Activity act = (Activity) current.getContext();
                        if (act.isFinishing() || act.isDestroyed()) {
                            return;
                        }
                    }
                    showGuideAt(anchorView, loaded, 0, true);
                    // The flag is stored right after the first popup is shown, not after the last
                    // is dismissed, so leaving mid-chain still counts as seen.
                    PrefUtils.put(SP_NAME, KEY_HAS_NOTICED_COMMUNITY_CHANGE, true);
                }, 200);
            }
        });
    }

    /**
     * Index i's dismissal shows i + 1 with focusable set to index + 1 != 2, and the chain stops at
     * the first index missing from the map; starting at 0 with true, indexes 1 and 3 are focusable
     * and index 2 is not.
     */
    public final void showGuideAt(final View anchorView,
                             final Map<Integer, WelcomeCampViewAnchor> anchors, final int index,
                             boolean focusable) {
        if (anchors.containsKey(index)) {
            showAnchorPopup(anchorView, anchors.get(index),
                    focusable).setOnDismissListener(() -> showGuideAt(anchorView, anchors, index + 1,
                    index + 1 != 2));
        }
    }
}
