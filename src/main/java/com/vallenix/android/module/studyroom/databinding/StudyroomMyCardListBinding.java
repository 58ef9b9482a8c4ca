/*
 * Binds the studyroom_my_card_list layout, whose root is itself a RecyclerView with no other
 * referenced views. The root field and getRoot therefore give the list directly.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomMyCardListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    public StudyroomMyCardListBinding(@NonNull RecyclerView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomMyCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomMyCardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.studyroom_my_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomMyCardListBinding bind(@NonNull View rootView) {
        // Rejects a null root at run time with the message rootView, since the annotation alone
        // does not.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView fails this cast with ClassCastException.
        return new StudyroomMyCardListBinding((RecyclerView) rootView);
    }
}
