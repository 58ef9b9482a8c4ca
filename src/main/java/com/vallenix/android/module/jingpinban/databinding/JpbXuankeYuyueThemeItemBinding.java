/*
 * Binds R.layout.jpb_xuanke_yuyue_theme_item. inflate builds the tree and passes its root to bind,
 * which looks up six views by id in a fixed order and stores them with the ConstraintLayout root.
 * The first missing id ends bind with a NullPointerException carrying that id's resource name, so
 * a returned binding has all seven fields non-null.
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
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeYuyueThemeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView actionText;
    /**
     * recommendIcon must be an ImageView and themeType a RoundCornerButton; the other four bound
     * children must be TextViews, or their assignments in bind throw ClassCastException.
     */
    @NonNull
    public final ImageView recommendIcon;
    @NonNull
    public final TextView selectedTime;
    @NonNull
    public final TextView themeDesc;
    @NonNull
    public final TextView themeTitle;
    @NonNull
    public final RoundCornerButton themeType;

    public JpbXuankeYuyueThemeItemBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            TextView actionText,
            @NonNull
            ImageView recommendIcon,
            @NonNull
            TextView selectedTime,
            @NonNull
            TextView themeDesc,
            @NonNull
            TextView themeTitle,
            @NonNull
            RoundCornerButton themeType
    ) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.recommendIcon = recommendIcon;
        this.selectedTime = selectedTime;
        this.themeDesc = themeDesc;
        this.themeTitle = themeTitle;
        this.themeType = themeType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueThemeItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the ConstraintLayout root is returned rather than the
        // parent.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_theme_item, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueThemeItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // The lookups stop at the first null; for example, if selected_time and theme_title are
        // both absent, only selected_time is reported.
        missingId: {
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.recommend_icon;
            ImageView recommendIcon = rootView.findViewById(id);
            if (recommendIcon == null) {
                break missingId;
            }

            id = R.id.selected_time;
            TextView selectedTime = rootView.findViewById(id);
            if (selectedTime == null) {
                break missingId;
            }

            // theme_desc is also an id in the conflict-lecture layout, but this lookup searches
            // only this tree, so the two do not clash.
            id = R.id.theme_desc;
            TextView themeDesc = rootView.findViewById(id);
            if (themeDesc == null) {
                break missingId;
            }

            id = R.id.theme_title;
            TextView themeTitle = rootView.findViewById(id);
            if (themeTitle == null) {
                break missingId;
            }

            id = R.id.theme_type;
            RoundCornerButton themeType = rootView.findViewById(id);
            if (themeType == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root must be a ConstraintLayout for
            // this cast.
            return new JpbXuankeYuyueThemeItemBinding((ConstraintLayout) rootView, actionText,
                    recommendIcon, selectedTime, themeDesc, themeTitle, themeType);
        }
        // The failing id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
