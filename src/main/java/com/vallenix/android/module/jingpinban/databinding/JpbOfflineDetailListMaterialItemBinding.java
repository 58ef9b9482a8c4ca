/*
 * Binds R.layout.jpb_offline_detail_list_material_item to seven typed fields: the root
 * ConstraintLayout plus six children found by id. Both inflate methods create the view tree and
 * hand its root to bind, which can also be called on a view inflated elsewhere. bind checks the
 * children in a fixed order, casts the root and builds the instance. No state exists beyond the
 * final view references.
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

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailListMaterialItemBinding implements ViewBinding {
    /**
     * The inflated root, and the value getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final View listItemDivider;

    @NonNull
    public final TextView materialSize;

    @NonNull
    public final TextView materialTitle;

    @NonNull
    public final TextView materialType;

    @NonNull
    public final ImageView rightArrow;

    /**
     * Performs no lookup or check; only bind ensures the references are non-null.
     */
    public JpbOfflineDetailListMaterialItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView actionText,
            @NonNull View listItemDivider,
            @NonNull TextView materialSize,
            @NonNull TextView materialTitle,
            @NonNull TextView materialType,
            @NonNull ImageView rightArrow
    ) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.listItemDivider = listItemDivider;
        this.materialSize = materialSize;
        this.materialTitle = materialTitle;
        this.materialType = materialType;
        this.rightArrow = rightArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailListMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailListMaterialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching the root; parent still lets it derive
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.jpb_offline_detail_list_material_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailListMaterialItemBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A null lookup breaks out of this block with id set to the absent view's id; only a run
        // that finds all six views reaches the return.
        missingId: {
            id = R.id.action_text;
            // The generic findViewById casts to TextView, so a view of another type under
            // R.id.action_text throws ClassCastException instead of reaching the null check.
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.list_item_divider;
            View listItemDivider = rootView.findViewById(id);
            if (listItemDivider == null) {
                break missingId;
            }

            id = R.id.material_size;
            TextView materialSize = rootView.findViewById(id);
            if (materialSize == null) {
                break missingId;
            }

            id = R.id.material_title;
            TextView materialTitle = rootView.findViewById(id);
            if (materialTitle == null) {
                break missingId;
            }

            id = R.id.material_type;
            TextView materialType = rootView.findViewById(id);
            if (materialType == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new JpbOfflineDetailListMaterialItemBinding((ConstraintLayout) rootView, actionText,
                    listItemDivider, materialSize, materialTitle, materialType, rightArrow);
        }
        // Lookups stop at the first null, so if both material_size and right_arrow were absent,
        // only material_size would be reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
