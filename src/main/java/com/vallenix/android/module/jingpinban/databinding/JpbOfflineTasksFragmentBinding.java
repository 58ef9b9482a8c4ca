/*
 * Gives typed access to the views of the jpb_offline_tasks_fragment layout: the app bar, back
 * button, list include, empty-state background, round-corner divider, tasks header and title bar
 * texts. Either inflate overload inflates the layout and passes its root to bind, and bind can
 * also be called directly on an inflated root. bind fills the container field with the root itself
 * rather than a looked-up child. It checks every other view in a fixed order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineTasksHeaderView;
import com.vallenix.android.paging.databinding.LoadListViewBinding;
import com.vallenix.android.ui.RoundCornerShadowLayout;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTasksFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final ImageView back;

    /**
     * The same object as rootView: bind assigns the root itself instead of finding a child, so
     * changes made through either field affect the one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The view with this ID is an included layout's root, exposed as that layout's binding so its
     * children are reached through it.
     */
    @NonNull
    public final LoadListViewBinding loadListContainer;

    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View noContentBg;

    @NonNull
    public final RoundCornerShadowLayout roundCornerDivider;

    @NonNull
    public final ConstraintLayout tasksHeaderContanier;

    /**
     * The project's OfflineTasksHeaderView, typed exactly so its own methods need no cast.
     */
    @NonNull
    public final OfflineTasksHeaderView tasksHeaderView;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final TextView titleBarRightTitle;

    @NonNull
    public final TextView titleBarTitle;

    public JpbOfflineTasksFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbarLayout, @NonNull ImageView back,
            @NonNull ConstraintLayout container, @NonNull LoadListViewBinding loadListContainer,
            @NonNull View noContentBg, @NonNull RoundCornerShadowLayout roundCornerDivider,
            @NonNull ConstraintLayout tasksHeaderContanier,
            @NonNull OfflineTasksHeaderView tasksHeaderView, @NonNull ConstraintLayout titleBar,
            @NonNull TextView titleBarRightTitle, @NonNull TextView titleBarTitle) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.back = back;
        this.container = container;
        this.loadListContainer = loadListContainer;
        this.noContentBg = noContentBg;
        this.roundCornerDivider = roundCornerDivider;
        this.tasksHeaderContanier = tasksHeaderContanier;
        this.tasksHeaderView = tasksHeaderView;
        this.titleBar = titleBar;
        this.titleBarRightTitle = titleBarRightTitle;
        this.titleBarTitle = titleBarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineTasksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no container layout params and is left
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineTasksFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout root, not the parent,
        // which is what bind requires. The separate addView attaches on request. A null parent
        // with attachToParent true fails at that addView call.
        View root = inflater.inflate(R.layout.jpb_offline_tasks_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineTasksFragmentBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below, reporting its ID.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still names the view that was not
            // found. Lookups follow this fixed order, so when several views are absent only the
            // first is reported.
            id = R.id.appbar_layout;
            AppBarLayout appbarLayout = ((AppBarLayout) rootView.findViewById(id));
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ((ImageView) rootView.findViewById(id));
            if (back == null) {
                break missingId;
            }

            // The root itself serves as the container, so there is no lookup or null check here
            // and id keeps its previous value. A root that is not a ConstraintLayout throws
            // ClassCastException at this cast.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.load_list_container;
            View loadListContainer = rootView.findViewById(id);
            if (loadListContainer == null) {
                break missingId;
            }
            // Runs only after the include root has been found; the found view is wrapped in the
            // included layout's binding class.
            LoadListViewBinding binding_loadListContainer = LoadListViewBinding.bind(loadListContainer);

            id = R.id.no_content_bg;
            View noContentBg = rootView.findViewById(id);
            if (noContentBg == null) {
                break missingId;
            }

            id = R.id.round_corner_divider;
            RoundCornerShadowLayout roundCornerDivider = ((RoundCornerShadowLayout) rootView.findViewById(id));
            if (roundCornerDivider == null) {
                break missingId;
            }

            id = R.id.tasks_header_contanier;
            ConstraintLayout tasksHeaderContanier = ((ConstraintLayout) rootView.findViewById(id));
            if (tasksHeaderContanier == null) {
                break missingId;
            }

            id = R.id.tasks_header_view;
            OfflineTasksHeaderView tasksHeaderView = ((OfflineTasksHeaderView) rootView.findViewById(id));
            if (tasksHeaderView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ((ConstraintLayout) rootView.findViewById(id));
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_right_title;
            TextView titleBarRightTitle = ((TextView) rootView.findViewById(id));
            if (titleBarRightTitle == null) {
                break missingId;
            }

            id = R.id.title_bar_title;
            TextView titleBarTitle = ((TextView) rootView.findViewById(id));
            if (titleBarTitle == null) {
                break missingId;
            }

            // All eleven looked-up views are non-null at this point. The root is passed both as
            // rootView and, through container, a second time.
            return new JpbOfflineTasksFragmentBinding((ConstraintLayout) rootView, appbarLayout,
                    back, container, binding_loadListContainer, noContentBg, roundCornerDivider,
                    tasksHeaderContanier, tasksHeaderView, titleBar, titleBarRightTitle,
                    titleBarTitle);
        }
        // Turns the failing numeric ID into its package:id/name resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
