/*
 * Binds the assistant_group_province_dialog layout, exposing its close image, enter_group frame,
 * province_list recycler and title text as non-null fields alongside the root. Inflation goes
 * through bind, which checks the four children in the order close, enter_group, province_list,
 * title and throws naming the first one it cannot find. getRoot returns the root typed as
 * ConstraintLayout, so callers need no cast.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.assistant.R;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupProvinceDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final FrameLayout enterGroup;

    @NonNull
    public final RecyclerView provinceList;

    @NonNull
    public final TextView title;

    public AssistantGroupProvinceDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView close, @NonNull FrameLayout enterGroup,
            @NonNull RecyclerView provinceList, @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.enterGroup = enterGroup;
        this.provinceList = provinceList;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupProvinceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to derive LayoutParams from, so the root's
        // layout_ attributes are not applied and the caller must supply params when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupProvinceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.assistant_group_province_dialog, parent, false);
        // Calling this with attachToParent true and a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupProvinceDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            // findViewById searches rootView and all its descendants; the cast throws
            // ClassCastException if the view under this id is not an ImageView.
            ImageView close = (ImageView) rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.enter_group;
            FrameLayout enterGroup = (FrameLayout) rootView.findViewById(id);
            if (enterGroup == null) {
                break missingId;
            }

            id = R.id.province_list;
            RecyclerView provinceList = (RecyclerView) rootView.findViewById(id);
            if (provinceList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a root of the wrong type, which would throw ClassCastException here.
            return new AssistantGroupProvinceDialogBinding((ConstraintLayout) rootView, close,
                    enterGroup, provinceList, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
