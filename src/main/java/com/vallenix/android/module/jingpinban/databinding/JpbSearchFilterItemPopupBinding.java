/*
 * Gives typed access to the jpb_search_filter_item_popup layout, whose LinearLayout root holds two
 * RoundCornerButton controls and an FbFlowLayout. inflate builds the tree and passes it to bind,
 * which finds the three children in order and throws a NullPointerException naming the first id
 * that is absent. JpbSearchFilterTaskActivityBinding also calls this bind on the view it finds
 * under filter_popup, so that view must be a LinearLayout that contains these three ids.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.FbFlowLayout;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbSearchFilterItemPopupBinding implements ViewBinding {
    /**
     * The root cast in bind requires a LinearLayout, both when this layout is inflated here and
     * when the view comes from another layout's filter_popup.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundCornerButton clearAll;

    @NonNull
    public final RoundCornerButton finishChoose;

    /**
     * Typed as FbFlowLayout from the shared ui package and cast directly from the lookup.
     */
    @NonNull
    public final FbFlowLayout itemFlow;

    public JpbSearchFilterItemPopupBinding(@NonNull LinearLayout rootView,
            @NonNull RoundCornerButton clearAll, @NonNull RoundCornerButton finishChoose,
            @NonNull FbFlowLayout itemFlow) {
        this.rootView = rootView;
        this.clearAll = clearAll;
        this.finishChoose = finishChoose;
        this.itemFlow = itemFlow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbSearchFilterItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbSearchFilterItemPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root is added by the next step, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_search_filter_item_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbSearchFilterItemPopupBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run clear_all, then finish_choose, then item_flow. If several are absent, only
        // the first in that order is reported.
        missingId: {
            id = R.id.clear_all;
            RoundCornerButton clearAll = (RoundCornerButton) rootView.findViewById(id);
            if (clearAll == null) {
                break missingId;
            }

            id = R.id.finish_choose;
            RoundCornerButton finishChoose = (RoundCornerButton) rootView.findViewById(id);
            if (finishChoose == null) {
                break missingId;
            }

            id = R.id.item_flow;
            FbFlowLayout itemFlow = (FbFlowLayout) rootView.findViewById(id);
            if (itemFlow == null) {
                break missingId;
            }

            // Reached only after all three lookups return non-null views.
            return new JpbSearchFilterItemPopupBinding((LinearLayout) rootView, clearAll,
                    finishChoose, itemFlow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
