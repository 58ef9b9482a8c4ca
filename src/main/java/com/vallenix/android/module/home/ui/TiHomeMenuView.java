/*
 * Builds a vertical home menu whose one child added here is a top block: a 100dp ViewPager over a
 * 16dp page indicator. The menu also reports which page of that pager is showing. Two static maps
 * turn menu keys into drawable ids, one for the main menu and one for the exercise menu. Each view
 * does its setup in onInit, an override of the base layout class, because the constructors only
 * pass their arguments to super. The nested ExerciseMenuView and IndicatorView only set
 * orientation, gravity or background and compute sizes in pixels.
 */
package com.vallenix.android.module.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DisplayUtils;

public class TiHomeMenuView extends FbLinearLayout {
    /**
     * A mutable, public static HashMap filled by an instance initializer, keyed by menu key and
     * holding drawable resource ids. get returns null for a key not listed here. Two keys can
     * share an icon: jam and hszg_jam both give home_menu_mkds.
     */
    public static Map<String, Integer> menuIcons = new HashMap<String, Integer>(){
        {
            put("u_report", R.drawable.home_menu_report);
            put("instant", R.drawable.home_menu_znlx);
            put("pk", R.drawable.home_menu_pk);
            put("paper", R.drawable.home_menu_zhenti);
            put("template", R.drawable.home_menu_znzj);
            put("jam", R.drawable.home_menu_mkds);
            put("forecast", R.drawable.home_menu_gufen);
            put("giant", R.drawable.home_menu_dtck);
            put("vip", R.drawable.home_menu_vip);
            put("etRule", R.drawable.home_menu_erule);
            put("pian_duan", R.drawable.home_menu_pdpg);
            put("danti_count", R.drawable.home_menu_danti);
            put("my_teacher", R.drawable.home_menu_mianshi_teacher);
            put("teacher_reviews", R.drawable.home_menu_mianshi_teacher_reviews);
            put("one_by_one", R.drawable.home_menu_one_to_one);
            put("one_by_one_system", R.drawable.home_menu_one_to_one_system);
            put("interview_counsel", R.drawable.home_menu_msfd);
            put("vip_perfect", R.drawable.home_menu_vip_lecture);
            put("home_work", R.drawable.home_menu_mianshi_homework_top);
            put("interview_history", R.drawable.home_menu_mianshi_history_top);
            put("jixian_exercise", R.drawable.home_menu_camp);
            put("daily", R.drawable.home_menu_vip_cram);
            put("study_room", R.drawable.home_menu_study_room);
            put("high_quality_server", R.drawable.home_menu_prime_entrance);
            put("high_quality_class", R.drawable.home_icon_prime_lecture);
            put("exercise_king", R.drawable.home_icon_shuatiban);
            put("u_mini_jam", R.drawable.home_meun_mini_jam);
            put("jam_analysis", R.drawable.home_menu_jam_analysis);
            put("manual_rule", R.drawable.home_menu_prime_manual);
            put("hszg_jam", R.drawable.home_menu_mkds);
            put("interview_jam", R.drawable.home_menu_interview_jam);
            put("keypoint_recite", R.drawable.home_menu_recite);
            put("offline_study_room", R.drawable.home_menu_offline_study_room);
        }
    };

    /**
     * Built the same way as menuIcons but for exercise entries. home_work and interview_history
     * are in both maps with different icons: home_work gives home_menu_mianshi_homework here and
     * home_menu_mianshi_homework_top in menuIcons, so the map chosen decides the icon.
     */
    public static Map<String, Integer> exerciseMenuIcons = new HashMap<String, Integer>(){
        {
            put("left_count", R.drawable.home_menu_left_count);
            put("week", R.drawable.home_menu_weekly_report);
            put("u_error", R.drawable.home_menu_exercise_error);
            put("u_collect", R.drawable.home_menu_exercise_collect);
            put("u_note", R.drawable.home_menu_exercise_note);
            put("u_history", R.drawable.home_menu_exercise_history);
            put("u_week_report", R.drawable.home_menu_exercise_week_report);
            put("u_paper_cache", R.drawable.home_menu_exercise_pdf);
            put("home_work", R.drawable.home_menu_mianshi_homework);
            put("interview_history", R.drawable.home_menu_mianshi_history);
            put("u_one_by_one", R.drawable.home_menu_u_one_to_one);
            put("u_one_by_one_system", R.drawable.home_menu_u_one_to_one_system);
            put("u_year_select", R.drawable.home_menu_ctnf);
            put("u_clear", R.drawable.home_menu_exericse_clear);

        }
    };

    private TopMenuView topMenu;
    private ViewGroup.LayoutParams layoutParams;
    private MenuItemListener menuItemListener;

    public TiHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TiHomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiHomeMenuView(Context context) {
        super(context);
    }

    @Override
    public void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInit(context, inflater, attrs);
        // Full width and 10dp high.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(10));
        // Vertical, so any later children stack under the top menu.
        setOrientation(LinearLayout.VERTICAL);
        // Built with null attrs; its own onInit creates the pager and indicator, so
        // getTopMenuCurrPage depends on this line having run.
        topMenu = new TopMenuView(context, null);
        addView(topMenu);
    }

    public void setMenuItemListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    /**
     * Hands back the pager's current item, a zero-based page index, so the first page is 0.
     */
    public int getTopMenuCurrPage() {
        return topMenu.getCurrentPage();
    }

    public interface MenuItemListener {
    }

    static class TopMenuView extends FbLinearLayout {
        int menuHeight = DisplayUtils.dp2px(30);

        ViewPager viewPager;
        IndicatorView indicatorView;

        int backgroundColor = getResources().getColor(com.vallenix.android.module.home.R.color.white_default);
        public TopMenuView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Reads viewPager, which exists only after this view's onInit has run.
         */
        public int getCurrentPage() {
            return viewPager.getCurrentItem();
        }

        @Override
        public void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.onInit(context, inflater, attrs);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // The block's background is blue_default, set here in onInit.
            setBackgroundColor(getResources().getColor(com.vallenix.android.module.home.R.color.blue_default));
            // The block is full width and its height
            // follows the pager and indicator.
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewPager = new ViewPager(context);
            // The pager is fixed at 100dp, so its pages do not set its height. With the 16dp
            // indicator below it, the wrap-content block comes to 100 + 16 = 116dp.
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(100));
            addView(viewPager, params);
            indicatorView = new IndicatorView(context);
            // Wrap-content width combined with the parent's CENTER gravity keeps the indicator
            // centered across the full width.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(16));
            addView(indicatorView, params);
        }
    }

    /**
     * A vertical container with a white background; its onInit stores full-width, 88dp-high layout
     * params in its own field.
     */
    static class ExerciseMenuView extends FbLinearLayout {
        private ViewGroup.LayoutParams layoutParams;

        public ExerciseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ExerciseMenuView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.onInit(context, inflater, attrs);
            setOrientation(VERTICAL);
            setBackgroundColor(getResources().getColor(com.vallenix.android.module.home.R.color.white_default));
            // The dp value is turned into pixels once here, not on each use.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(88));
        }


    }

    /**
     * A horizontal, centered row; onInit stores a 5dp size and a 2dp margin, both converted to
     * pixels.
     */
    static class IndicatorView extends FbLinearLayout {
        private int dotSize;
        private int dotMargin;

        public IndicatorView(Context context) {
            super(context);
        }

        @Override
        public void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.onInit(context, inflater, attrs);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            dotSize = DisplayUtils.dp2px(5);
            dotMargin = DisplayUtils.dp2px(2);
        }
    }
}
