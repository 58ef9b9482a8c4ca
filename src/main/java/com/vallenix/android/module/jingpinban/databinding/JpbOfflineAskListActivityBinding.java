/*
 * Holds typed references to the thirteen views of one screen layout, rooted in a ConstraintLayout.
 * The views include a TabLayout, a ViewPager2 and an AppBarLayout, along with app widget types
 * from the ui package. Callers obtain an instance through inflate, which always delegates to bind,
 * or through bind on a root they already hold. Bind resolves twelve child IDs one after another
 * and stops at the first one that is absent, throwing a NullPointerException with that ID's
 * resource name. Because of that, an instance returned from bind has every field set.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskListActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RoundCornerButton contentBg;

    /**
     * Declared as a plain View, so bind accepts any view type under this ID, and callers get only
     * View methods unless they cast.
     */
    @NonNull
    public final View contentLeftIcon;

    @NonNull
    public final ShadowView gradientBg1;

    @NonNull
    public final ShadowView gradientBg2;

    @NonNull
    public final TextView headerDesc;

    @NonNull
    public final TextView leftCount;

    @NonNull
    public final RoundCornerButton newQuestion;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final AppBarLayout topBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Keeps the references exactly as passed; null checks happen only in bind, not here.
     */
    public JpbOfflineAskListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull RoundCornerButton contentBg, @NonNull View contentLeftIcon, @NonNull ShadowView gradientBg1,
            @NonNull ShadowView gradientBg2, @NonNull TextView headerDesc, @NonNull TextView leftCount,
            @NonNull RoundCornerButton newQuestion, @NonNull TabLayout tabLayout, @NonNull FrameLayout titleBar,
            @NonNull AppBarLayout topBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.contentBg = contentBg;
        this.contentLeftIcon = contentLeftIcon;
        this.gradientBg1 = gradientBg1;
        this.gradientBg2 = gradientBg2;
        this.headerDesc = headerDesc;
        this.leftCount = leftCount;
        this.newQuestion = newQuestion;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrower than the View the ViewBinding
        // interface declares, so callers can use layout methods without casting.
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root receives no layout params derived
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while giving false lets the inflater compute layout params from the
        // parent without adding the root; the attach, if requested, happens in the next step.
        View root = inflater.inflate(R.layout.jpb_offline_ask_list_activity, parent, false);
        // A true flag with a null parent fails here with a NullPointerException, so callers that
        // attach must pass a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskListActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the ID into id before calling findViewById, so the code after the block
        // reads the ID that failed. Lookups run top to bottom: if back and view_pager are both
        // absent, only back is reported, since the first break ends the search.
        missingId:
        {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.content_bg;
            RoundCornerButton contentBg = rootView.findViewById(id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.content_left_icon;
            View contentLeftIcon = rootView.findViewById(id);
            if (contentLeftIcon == null) {
                break missingId;
            }

            id = R.id.gradient_bg_1;
            ShadowView gradientBg1 = rootView.findViewById(id);
            if (gradientBg1 == null) {
                break missingId;
            }

            id = R.id.gradient_bg_2;
            ShadowView gradientBg2 = rootView.findViewById(id);
            if (gradientBg2 == null) {
                break missingId;
            }

            id = R.id.header_desc;
            TextView headerDesc = rootView.findViewById(id);
            if (headerDesc == null) {
                break missingId;
            }

            id = R.id.left_count;
            TextView leftCount = rootView.findViewById(id);
            if (leftCount == null) {
                break missingId;
            }

            id = R.id.new_question;
            RoundCornerButton newQuestion = rootView.findViewById(id);
            if (newQuestion == null) {
                break missingId;
            }

            id = R.id.tab_Layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.top_bar;
            AppBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Runs only after all twelve lookups return non-null; a root that is not a
            // ConstraintLayout throws a ClassCastException at this cast.
            return new JpbOfflineAskListActivityBinding((ConstraintLayout) rootView, back, contentBg, contentLeftIcon, gradientBg1, gradientBg2, headerDesc, leftCount, newQuestion, tabLayout, titleBar, topBar, viewPager);
        }
        // Converts the failing numeric ID to its resource name in package:type/entry form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
