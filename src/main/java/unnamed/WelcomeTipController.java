/*
 * Shows a one-time sequence of four welcome tip popups. Each anchor view calls publishAnchor with
 * its index. After layout, that call works out a screen position and stores it in the activity's
 * WelcomeViewModel. showWelcomeTips watches the anchor map, and once it holds as many anchors as
 * there are offsets, it waits 200 ms and shows the tips in order from index 0. Dismissing one tip
 * shows the next. The four arrays are indexed by the anchor index, and a preference flag makes
 * later calls to either method do nothing.
 */
package unnamed;
import androidx.lifecycle.ViewModelProvider;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.home.welcome.WelcomeViewAnchor;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.Map;

public class WelcomeTipController {
    public static final int TIP_OFFSET_1 = DisplayUtils.dp2px(166);
    public static final int TIP_OFFSET_2 = DisplayUtils.dp2px(60);
    public static final int TIP_OFFSET_3 = DisplayUtils.dp2px(235);
    public static final int TIP_OFFSET_4 = DisplayUtils.dp2px(259);
    /**
     * For each tip, the distance from the anchor view's horizontal center back to the popup's left
     * edge.
     */
    public static int[] tipOffsets = {TIP_OFFSET_1, TIP_OFFSET_2, TIP_OFFSET_3, TIP_OFFSET_4};
    /**
     * The number of anchors the map must hold before the tips start.
     */
    public static int TIP_OFFSET_COUNT = tipOffsets.length;
    public static int[] TIP_IMAGE_RES_IDS = {R.drawable.jpb_home_welcome_tip1, R.drawable.jpb_home_welcome_tip2, R.drawable.jpb_home_welcome_tip3, R.drawable.jpb_home_welcome_tip4};
    public static int[] TIP_STYLE_RES_IDS = {R.style.jpb_home_welcome_tip1, R.style.jpb_home_welcome_tip2, R.style.jpb_home_welcome_tip3, R.style.jpb_home_welcome_tip4};
    public static String[] TIP_ANIMATION_FILES = {"jpb_welcome1.svga", "jpb_welcome2.svga", "jpb_welcome3.svga", "jpb_welcome4.svga"};
    public FbActivity activity;

    public WelcomeTipController(FbActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the view's screen position moved to the popup's corner. Example in pixels: a view at
     * x 100 with width 200 and an offset of 166 gives 100 + 100 - 166 = 34. The y value is the
     * view's bottom edge raised by 16 dp.
     */
    public int[] calculateTipPosition(View view, int tipOffset) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[0] += view.getWidth() / 2 - tipOffset;
        // 加上高度，再上移 16dp
        location[1] += view.getHeight() - DisplayUtils.dp2px(16);
        return location;
    }

    public PopupWindow createTipPopup(int imageRes, String animationFile, int animationStyle, boolean focusable) {
        // Inflated with no parent; the popup sizes itself to wrap this content.
        View tipWindow = LayoutInflater.from(activity).inflate(R.layout.jpb_home_welcome_tip, null);
        ((ImageView) tipWindow.findViewById(R.id.content)).setImageResource(imageRes);
        SVGAImageView tipIcon = tipWindow.findViewById(R.id.tip_icon);
        SVGAParser svgaParser = new SVGAParser(AppContextHolder.getContext());
        // Decoding runs asynchronously, so the popup may show before the icon is ready. On success
        // the icon plays once, 100 ms after the drawable is set; on failure only the icon is
        // hidden and the tip still shows.
        svgaParser.decodeFromAssets(animationFile, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                tipIcon.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                tipIcon.setLoops(1);
                tipIcon.postDelayed(() -> tipIcon.startAnimation(), 100L);
            }

            @Override
            public void onError() {
                tipIcon.setVisibility(View.GONE);
            }
        }, null);
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        // 点击外部自动消失
        popupWindow.setOutsideTouchable(true);
        // The caller decides focus; showTipsFrom passes false only for the tip at index 3.
        popupWindow.setFocusable(focusable);
        popupWindow.setContentView(tipWindow);
        popupWindow.setAnimationStyle(animationStyle);
        return popupWindow;
    }

    public final PopupWindow showTip(View source, WelcomeViewAnchor anchor, boolean focusable) {
        // The anchor index selects image, animation and style from the same position in each
        // array, so it must lie from 0 to 3.
        int i = anchor.index;
        PopupWindow tipPage = createTipPopup(TIP_IMAGE_RES_IDS[i], TIP_ANIMATION_FILES[i], TIP_STYLE_RES_IDS[i], focusable);
        // The anchor's coordinates are used as an absolute window position, with no gravity
        // applied.
        tipPage.showAtLocation(source, Gravity.NO_GRAVITY, anchor.startX, anchor.startY);
        return tipPage;
    }

    public boolean hasShownWelcome() {
        // Reads false when the flag has never been saved.
        return PrefUtils.get("com.vallenix.android.module.jingpinban.pref", "has_show_jpb_home_welcome", Boolean.FALSE);
    }

    public final boolean isAllTipsLoaded(Map<Integer, WelcomeViewAnchor> map) {
        // Compares only the number of entries, not which indexes they hold.
        return map.size() == TIP_OFFSET_COUNT;
    }

    public void publishAnchor(View source, int index) {
        if (hasShownWelcome()) {
            return;
        }
        // Posted so the view's size and screen location are read after layout.
        source.post(() -> {
            int[] offset = calculateTipPosition(source, tipOffsets[index]);
            WelcomeViewAnchor anchor = new WelcomeViewAnchor(index, offset[0], offset[1]);
            new ViewModelProvider(activity)
                    .get(WelcomeViewModel.class)
                    .putAnchor(anchor);
        });
    }

    /**
     * 所有锚点就绪后，依次显示欢迎提示
     */
    public void showWelcomeTips(View source) {
        if (hasShownWelcome()) {
            return;
        }

        WelcomeViewModel viewModel = new ViewModelProvider(activity).get(WelcomeViewModel.class);
        viewModel.getAnchorMap().observe(activity, (map) -> {
            if (isAllTipsLoaded(map)) {
                // The observer is removed once the map is complete, so a later map change does not
                // start the sequence again.
                viewModel.getAnchorMap().removeObservers(activity);
                source.postDelayed(() -> {
                    showTipsFrom(source, map, 0, true);
                    // The flag is saved right after the first tip appears, so leaving during the
                    // sequence still counts as shown.
                    PrefUtils.put("com.vallenix.android.module.jingpinban.pref", "has_show_jpb_home_welcome", Boolean.TRUE);
                }, 200);
            }
        });
    }

    public final void showTipsFrom(View source, Map<Integer, WelcomeViewAnchor> map, int index, boolean focusable) {
        // The chain ends at the first missing index; after index 3, index 4 is absent.
        if (map.containsKey(index)) {
            PopupWindow tipPopup = showTip(source, map.get(index), focusable);
            tipPopup.setOnDismissListener(() -> {
                // Example: dismissing tip 2 shows index 3 with focusable false, since 2 + 1 equals
                // 3. Tips 0 to 2 are focusable.
                showTipsFrom(source, map, index + 1, index + 1 != 3);
            });
        }
    }
}
