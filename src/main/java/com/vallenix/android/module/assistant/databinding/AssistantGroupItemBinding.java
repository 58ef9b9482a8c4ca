/*
 * Holds typed references to the root and the eight child views of the assistant_group_item layout,
 * so callers reach them through fields rather than repeated lookups. Both inflate methods load the
 * layout and end in bind, which resolves each child by id and builds the binding only when every
 * one is present. The references are taken once at bind time, so views added or replaced in the
 * tree later are not reflected in the fields.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View itemContentBg;

    @NonNull
    public final RecyclerView itemContentList;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final ShadowButton itemTag;

    @NonNull
    public final ImageView itemTip;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final View itemTitleBg;

    /**
     * Stores the views as given without checking them; the fields are guaranteed non-null only
     * when the instance comes from bind.
     */
    public AssistantGroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull View itemContentBg,
            @NonNull RecyclerView itemContentList, @NonNull ImageView itemIcon,
            @NonNull TextView itemSubtitle, @NonNull ShadowButton itemTag,
            @NonNull ImageView itemTip, @NonNull TextView itemTitle, @NonNull View itemTitleBg) {
        this.rootView = rootView;
        this.itemContentBg = itemContentBg;
        this.itemContentList = itemContentList;
        this.itemIcon = itemIcon;
        this.itemSubtitle = itemSubtitle;
        this.itemTag = itemTag;
        this.itemTip = itemTip;
        this.itemTitle = itemTitle;
        this.itemTitleBg = itemTitleBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit
        // the parent without attaching it, and keeps the return value the inflated root rather
        // than the parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.assistant_group_item, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // Lookups run in a fixed order and stop at the first null: if item_icon is absent,
        // item_content_bg and item_content_list are found, id is left as R.id.item_icon, and only
        // that view is named even if later ones are missing too.
        missingId: {
            id = R.id.item_content_bg;
            View itemContentBg = rootView.findViewById(id);
            if (itemContentBg == null) {
                break missingId;
            }

            id = R.id.item_content_list;
            RecyclerView itemContentList = (RecyclerView) rootView.findViewById(id);
            if (itemContentList == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView itemIcon = (ImageView) rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.item_subtitle;
            TextView itemSubtitle = (TextView) rootView.findViewById(id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = R.id.item_tag;
            ShadowButton itemTag = (ShadowButton) rootView.findViewById(id);
            if (itemTag == null) {
                break missingId;
            }

            id = R.id.item_tip;
            ImageView itemTip = (ImageView) rootView.findViewById(id);
            if (itemTip == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = (TextView) rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.item_title_bg;
            View itemTitleBg = rootView.findViewById(id);
            if (itemTitleBg == null) {
                break missingId;
            }

            return new AssistantGroupItemBinding((ConstraintLayout) rootView, itemContentBg,
                    itemContentList, itemIcon, itemSubtitle, itemTag, itemTip, itemTitle, itemTitleBg);
        }
        // getResourceName gives the full package:type/entry name of that id, so in the example
        // above the message ends in id/item_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
