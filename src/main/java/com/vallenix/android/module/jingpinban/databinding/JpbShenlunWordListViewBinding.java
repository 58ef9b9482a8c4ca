/*
 * Binds jpb_shenlun_word_list_view, a LinearLayout whose only required child is a RecyclerView
 * under list_view. inflate builds the tree and bind looks up that one child, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbShenlunWordListViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The list's adapter and layout manager are not set here; the binding only holds the
     * reference.
     */
    @NonNull
    public final RecyclerView listView;

    public JpbShenlunWordListViewBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbShenlunWordListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbShenlunWordListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the view is added to it only when attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_shenlun_word_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbShenlunWordListViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup, so any failure message always names list_view.
            id = R.id.list_view;
            RecyclerView listView = (RecyclerView) rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws a ClassCastException.
            return new JpbShenlunWordListViewBinding((LinearLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
