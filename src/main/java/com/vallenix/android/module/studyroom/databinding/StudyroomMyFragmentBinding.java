/*
 * Binds the studyroom_my_fragment layout: a root ConstraintLayout with a title bar, a ViewPager2
 * and a TabLayout, two ConstraintLayout Groups, an ImageView and six TextViews. inflate builds the
 * tree and passes it to bind. bind resolves the twelve child ids in a fixed order and throws with
 * the resource name of the first missing one. When it succeeds, every field is non-null and stays
 * fixed for the binding's life.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.studyroom.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class StudyroomMyFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView cardBg;

    @NonNull
    public final TextView cardTitle;

    /**
     * A ConstraintLayout Group helper. It is found like a child view even though it draws nothing.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView moreData;

    /**
     * myCardPager and myCardTab are only looked up here. Nothing in this class links the tabs to
     * the pager, so callers must connect them.
     */
    @NonNull
    public final ViewPager2 myCardPager;

    @NonNull
    public final TabLayout myCardTab;

    @NonNull
    public final TextView noData;

    /**
     * The field name follows the id no_date_group exactly as written.
     */
    @NonNull
    public final Group noDateGroup;

    @NonNull
    public final TextView place;

    @NonNull
    public final TextView remainTime;

    @NonNull
    public final TextView reserve;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Takes views that bind has already checked. Argument order must match the call in bind, where
     * several TextViews sit next to each other and can be swapped without a compile error.
     */
    public StudyroomMyFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView cardBg,
            @NonNull TextView cardTitle,
            @NonNull Group contentGroup,
            @NonNull TextView moreData,
            @NonNull ViewPager2 myCardPager,
            @NonNull TabLayout myCardTab,
            @NonNull TextView noData,
            @NonNull Group noDateGroup,
            @NonNull TextView place,
            @NonNull TextView remainTime,
            @NonNull TextView reserve,
            @NonNull TitleBar titleBar) {
        this.root = root;
        this.cardBg = cardBg;
        this.cardTitle = cardTitle;
        this.contentGroup = contentGroup;
        this.moreData = moreData;
        this.myCardPager = myCardPager;
        this.myCardTab = myCardTab;
        this.noData = noData;
        this.noDateGroup = noDateGroup;
        this.place = place;
        this.remainTime = remainTime;
        this.reserve = reserve;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomMyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the root detached for bind. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.studyroom_my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomMyFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break exits with id set to the failing lookup. Reaching the return means all twelve
        // lookups succeeded.
        missingId: {
            // Lookups run alphabetically by id, so the first missing view in that order is the one
            // reported.
            id = R.id.card_bg;
            ImageView cardBg = rootView.findViewById(id);
            if (cardBg == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView cardTitle = rootView.findViewById(id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.content_group;
            Group contentGroup = rootView.findViewById(id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.more_data;
            TextView moreData = rootView.findViewById(id);
            if (moreData == null) {
                break missingId;
            }

            id = R.id.my_card_pager;
            ViewPager2 myCardPager = rootView.findViewById(id);
            if (myCardPager == null) {
                break missingId;
            }

            id = R.id.my_card_tab;
            TabLayout myCardTab = rootView.findViewById(id);
            if (myCardTab == null) {
                break missingId;
            }

            id = R.id.no_data;
            TextView noData = rootView.findViewById(id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.no_date_group;
            Group noDateGroup = rootView.findViewById(id);
            if (noDateGroup == null) {
                break missingId;
            }

            id = R.id.place;
            TextView place = rootView.findViewById(id);
            if (place == null) {
                break missingId;
            }

            id = R.id.remain_time;
            TextView remainTime = rootView.findViewById(id);
            if (remainTime == null) {
                break missingId;
            }

            id = R.id.reserve;
            TextView reserve = rootView.findViewById(id);
            if (reserve == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // The implicit cast from findViewById throws ClassCastException if a view under
            // title_bar is not a TitleBar.
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Casting rootView fails with ClassCastException when the layout root is not a
            // ConstraintLayout.
            return new StudyroomMyFragmentBinding((ConstraintLayout) rootView, cardBg, cardTitle,
                    contentGroup, moreData, myCardPager, myCardTab, noData, noDateGroup, place,
                    remainTime, reserve, titleBar);
        }
        // Converts the failing numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
