/*
 * Builds one-time guide overlays. Each dims the screen through a GuideLayer whose Path, from
 * GuideUtils.createRoundRectMask, leaves a rounded hole around a target rectangle; the layer also
 * gets an image near the hole and a bottom icon, and is handed to a GuideBuilder. showOnce keeps
 * one boolean per key in a preference file, so a guide runs again only if its code threw before
 * the flag was written. showReservationGuides waits 300 ms, then reads the reservation data and
 * view positions to choose which guides to offer. A separate pair of methods darkens an activity's
 * status bar and restores the saved colour, keyed weakly by activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.one_to_one.R;
import com.vallenix.android.one_to_one.detail.reservation.ReservationDetail;
import com.vallenix.android.one_to_one.home.ReservationSummary;
import com.vallenix.android.ui.guide.GuideUtils;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Collections;

public class GuideHelper {

    /**
     * The icon sits centred at the bottom, 100 dp up; isOk picks the "ok" image, otherwise the
     * "next" one.
     */
    public static ImageView createBottomIcon(Context context, boolean isOk) {
        ImageView bottomIcon = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = SizeUtils.dp2px(100f);
        bottomIcon.setLayoutParams(layoutParams);
        bottomIcon.setImageResource(isOk ? R.drawable.o2o_guide_ok : R.drawable.o2o_guide_next);
        return bottomIcon;
    }

    /**
     * 只显示一次
     */
    public static void showOnce(String key, Runnable runnable) {
        // The flag defaults to false, so a key never stored runs the guide. It is written only
        // after the runnable returns, so a throwing runnable leaves it unset and the guide runs
        // again next time. Guides sharing a key would suppress each other.
        if (PrefUtils.getValue("com.vallenix.android.one_to_one.pref",key,false)) {
            return;
        }
        runnable.run();
        PrefUtils.putValue("com.vallenix.android.one_to_one.pref",key,true);
    }

    public static void showGuideBelow(Context context, GuideBuilder builder, @NonNull RectF originRect,
                                      @DrawableRes int icon, boolean isOk) {
        // Spans 0 to ScreenUtils.getScreenWidth() across and 0 to ScreenUtils.getScreenHeight() down.
        final RectF screenRect = new RectF(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // The hole around the highlight has a 20 dp corner radius.
        Path path = GuideUtils.createRoundRectMask(screenRect, originRect, SizeUtils.dp2px(20f));
        GuideLayer layer1 = new GuideLayer();
        layer1.setPath(path);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and right gravity make the margins below count from the layer's top and right edges.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The icon starts SizeUtils.dp2px(10f) below the highlight, and its right edge lines up with the
        // highlight's right edge. For example, a screen right of 1080 and a highlight right of
        // 1000 give a margin of 80.
        layoutParams.topMargin = (int) (originRect.bottom + SizeUtils.dp2px(10f));
        layoutParams.rightMargin = (int) (screenRect.right - originRect.right);
        imageView.setLayoutParams(layoutParams);
        layer1.addView(imageView);
        layer1.addView(createBottomIcon(context, isOk));
        builder.show(Collections.singletonList(layer1));
    }

    /**
     * The highlight is the rect GuideUtils.getViewRect gives for the view with a 10 dp argument,
     * and the image goes below it.
     */
    public static void showGuide(GuideBuilder builder, View startGuide, @DrawableRes int icon,
                                 boolean isOk) {
        RectF originRect = GuideUtils.getViewRect(startGuide, SizeUtils.dp2px(10f));
        showGuideBelow(startGuide.getContext(), builder, originRect, icon, isOk);
    }

    public static void showGuideAbove(Context context, GuideBuilder builder, RectF originRect,
                                      @DrawableRes int icon, boolean isOk) {
        final RectF screenRect = new RectF(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // Same mask as showGuideBelow but with an 8 dp corner radius, and the image is centred
        // horizontally above the highlight.
        Path path = GuideUtils.createRoundRectMask(screenRect, originRect, SizeUtils.dp2px(8f));
        GuideLayer layer = new GuideLayer();
        layer.setPath(path);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Places the image's bottom SizeUtils.dp2px(10f) above the highlight. This needs the drawable set
        // just above, or getDrawable() is null. A highlight near the top can make the margin
        // negative.
        layoutParams.topMargin = (int) (originRect.top - SizeUtils.dp2px(10f) - imageView.getDrawable().getIntrinsicHeight());
        imageView.setLayoutParams(layoutParams);
        layer.addView(imageView);
        layer.addView(createBottomIcon(context, isOk));
        builder.show(Collections.singletonList(layer));
    }

    /**
     * Runs once under its key. The highlight runs from the start view's left and top to the end
     * view's right and bottom, so both views and the space between share one hole; for example
     * start (10, 100, …) and end (…, 500, 300) give (10, 100, 500, 300). This expects the end view
     * to lie right of and below the start view.
     */
    public static void showLectureGuide(GuideBuilder builder, View startView, View endView) {
        GuideHelper.showOnce("key_lecture_message", () -> {
            RectF startRect = GuideUtils.getViewRect(startView, SizeUtils.dp2px(10f));
            RectF endRect = GuideUtils.getViewRect(endView, SizeUtils.dp2px(10f));
            RectF rect = new RectF(startRect.left, startRect.top, endRect.right, endRect.bottom);
            GuideHelper.showGuideBelow(startView.getContext(), builder, rect, R.drawable.o2o_guide_lecture_im, true);
        });
    }

    /**
     * A null detail or reservation shows nothing. The views are looked up now but read only inside
     * the delayed task, 300 ms later, so their positions such as getTop() are those after that
     * delay.
     */
    public static void showReservationGuides(Activity activity, ReservationDetail detail) {
        if (detail == null) {
            return;
        }
        ReservationSummary reservationSummary = detail.getReservation();
        if (reservationSummary == null) {
            return;
        }
        final AppBarLayout appBarLayout = activity.findViewById(R.id.appbar_layout);
        final TabLayout tabLayout = activity.findViewById(R.id.tablayout);
        final ViewPager viewPager = activity.findViewById(R.id.view_pager);
        tabLayout.postDelayed(() -> {
            GuideBuilder builder = new GuideBuilder(activity);
            // Data version 1 skips both the message guide and the tab guides.
            if (reservationSummary.getDataVersion() != 1 && ObjectUtils.isNotEmpty(reservationSummary.getLastMessage())) {
                View messageView = appBarLayout.findViewById(R.id.message_bg);
                showMessageGuide(builder, messageView);
            }
            // Tab guides appear only while the tab layout's top is more than SizeUtils.dp2px(50f) above
            // ScreenUtils.getScreenHeight().
            if (reservationSummary.getDataVersion() != 1 && ObjectUtils.isNotEmpty(detail.getModules())
                    && tabLayout.getTop() < ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50f)) {
                // The pre-exercise guide needs the first module to be of type 10 and the first
                // page selected.
                if (detail.getModules().get(0).getModuleType() == 10 && viewPager.getCurrentItem() == 0) {
                    showPreExerciseGuide(builder, tabLayout, viewPager);
                }
                // The post-exercise guide needs exactly three pages; the pager must have an
                // adapter here or this throws.
                if (viewPager.getAdapter().getCount() == 3) {
                    showPostExerciseGuide(builder, tabLayout);
                }
            }
            // The rebook guide depends only on the reservation's flag, not on the data version.
            if (reservationSummary.isShowReservation()) {
                View rebook = appBarLayout.findViewById(R.id.rebook);
                showRebookGuide(builder, rebook);
            }
        }, 300);

    }

    /**
     * Runs once under its own key, pointing at the message view with the "next" bottom icon.
     */
    public static void showMessageGuide(GuideBuilder builder, View messageView) {
        GuideHelper.showOnce("key_one_to_one_message", () -> {
            GuideHelper.showGuide(builder, messageView, R.drawable.o2o_guide_im, false);
        });
    }

    /**
     * Runs once under its own key, pointing at the rebook view with the "ok" bottom icon.
     */
    public static void showRebookGuide(GuideBuilder builder, View rebook) {
        showOnce("key_one_to_one_rebook", () -> {
            GuideHelper.showGuide(builder, rebook, R.drawable.o2o_guide_rebook, true);
        });
    }

    public static void showPostExerciseGuide(GuideBuilder builder, TabLayout tabLayout) {
        showOnce("key_post_exercise", () -> {
            RectF originRect = GuideUtils.getViewRect(tabLayout, SizeUtils.dp2px(0f));
            // Starts a third of the way across plus a small gap, and ends SizeUtils.dp2px(10f) short of the
            // right.
            RectF rectF = new RectF(ScreenUtils.getScreenWidth() / 3 + SizeUtils.dp2px(10f),
                    originRect.top + SizeUtils.dp2px(10f), ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f), originRect.bottom);
            showGuideAbove(tabLayout.getContext(), builder, rectF, R.drawable.o2o_guide_post_exercise, false);
        });
    }

    /**
     * Runs once under its own key. The highlight spans from the tab layout's top, taken with a −10
     * dp argument, down to the bottom of the title view in the pager's first child, inset 10 dp
     * from each side of the screen. That child must exist and contain R.id.title, or this throws.
     */
    public static void showPreExerciseGuide(GuideBuilder builder, TabLayout tabLayout, ViewPager viewPager) {
        showOnce("key_pre_exercise", () -> {
            RectF originRect = GuideUtils.getViewRect(tabLayout, SizeUtils.dp2px(-10f));
            RectF title = GuideUtils.getViewRect(viewPager.getChildAt(0).findViewById(R.id.title), SizeUtils.dp2px(10f));
            RectF rectF = new RectF(SizeUtils.dp2px(10f), originRect.top, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f), title.bottom);
            showGuideAbove(tabLayout.getContext(), builder, rectF, R.drawable.o2o_guide_pre_exercise, false);
        });
    }

    /**
     * Holds each activity's status bar colour from before it was darkened; weak keys let a
     * finished activity be collected along with its entry.
     */
    private static final java.util.Map<Activity, Integer> statusBarColors = new java.util.WeakHashMap<>();

    /** A guide overlay covers the activity: its status bar darkens with the overlay's mask. */
    /**
     * The question page's guide, once: a dimmed layer over the page that points at the question bar's
     * buttons (answer card, scratch paper, clock); a tap takes it away.
     */
    public static void show(Activity activity, View page, View bar) {
        // A page that is not a ViewGroup gets no guide, and since showOnce is never reached its
        // flag stays unset.
        if (!(page instanceof ViewGroup)) {
            return;
        }
        showOnce("question_page_guide", () -> {
            ViewGroup container = (ViewGroup) page;
            android.widget.TextView guide = new android.widget.TextView(activity);
            // The overlay is a full-size translucent black view over the page, the same colour
            // show(Activity) puts on the status bar; a tap removes it.
            guide.setBackgroundColor(0x99000000);
            guide.setTextColor(0xFFFFFFFF);
            guide.setGravity(Gravity.CENTER);
            guide.setText("题目栏的按钮：答题卡、草稿纸、计时");
            guide.setOnClickListener(v -> container.removeView(guide));
            container.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public static void show(Activity activity) {
        // Only the first call per activity saves the colour, so a repeated call does not overwrite
        // the original with the dimmed one.
        if (!statusBarColors.containsKey(activity)) {
            statusBarColors.put(activity, activity.getWindow().getStatusBarColor());
        }
        activity.getWindow().setStatusBarColor(0x99000000);
    }

    /** The overlay is gone: the status bar gets its colour back. */
    public static void hide(Activity activity) {
        // Removing the entry means a second hide does nothing; a null activity, or one never
        // passed to show, has nothing to restore.
        Integer color = statusBarColors.remove(activity);
        if (activity != null && color != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
