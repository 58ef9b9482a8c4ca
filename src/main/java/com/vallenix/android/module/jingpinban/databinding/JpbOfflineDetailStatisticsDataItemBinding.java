/*
 * Binds R.layout.jpb_offline_detail_statistics_data_item, whose only required child is a
 * UserStatItemView under R.id.item. Both inflate methods end in bind, which looks up that one
 * view, casts the root to ConstraintLayout and builds the instance.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.widget.UserStatItemView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailStatisticsDataItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Must be a UserStatItemView; a view of another type under R.id.item makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final UserStatItemView item;

    public JpbOfflineDetailStatisticsDataItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull UserStatItemView item
    ) {
        this.rootLayout = rootLayout;
        this.item = item;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailStatisticsDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailStatisticsDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_detail_statistics_data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailStatisticsDataItemBinding bind(@NonNull View rootView) {
        // The required child view is looked up; if missing, it is reported by its resource name.
        int id;
        // With a single lookup, the block breaks only if R.id.item is absent, leaving id set for
        // the throw.
        missingId: {
            id = R.id.item;
            UserStatItemView item = rootView.findViewById(id);
            if (item == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout.
            return new JpbOfflineDetailStatisticsDataItemBinding((ConstraintLayout) rootView, item);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
