/*
 * Holds typed references to the views of the jpb_offline_user_page_head layout, so callers can
 * reach them without their own lookups. Either inflate overload builds the layout and hands the
 * new root to bind. A caller can also pass an already inflated view straight to bind. bind looks
 * up each required child by id in a fixed order and builds the instance from what it finds. Every
 * field is final and stays tied to those view objects, and getRoot returns the top
 * ConstraintLayout for placing in a window or parent.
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
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;
import com.vallenix.android.ui.shadow.ShadowView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineUserPageHeadBinding implements ViewBinding {
    @NonNull
    public final ShadowConstraintLayout assignSeat;
    @NonNull
    public final ShadowView bg;
    @NonNull
    public final RoundCornerButton offlineAskEntry;
    /**
     * Is the same ConstraintLayout as rootView when the instance comes from bind, because bind
     * passes the root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView seatIcon;
    @NonNull
    public final TextView seatNo;
    @NonNull
    public final ShadowButton selectSeat;
    @NonNull
    public final ShapeableImageView userAvatar;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userNo;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Takes the root first and then the children in the order bind supplies them, so a caller
     * building one by hand must match that order.
     */
    public JpbOfflineUserPageHeadBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShadowConstraintLayout shadowConstraintLayout, @NonNull ShadowView shadowView, @NonNull ConstraintLayout constraintLayout2, @NonNull RoundCornerButton roundCornerButton, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ShadowButton shadowButton, @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.assignSeat = shadowConstraintLayout;
        this.bg = shadowView;
        this.rootLayout = constraintLayout2;
        this.offlineAskEntry = roundCornerButton;
        this.seatIcon = imageView;
        this.seatNo = textView;
        this.selectSeat = shadowButton;
        this.userAvatar = shapeableImageView;
        this.userName = textView2;
        this.userNo = textView3;
    }

    @NonNull
    public static JpbOfflineUserPageHeadBinding bind(@NonNull View view) {
        // i is set before each lookup so that, when one comes back null, the exception below names
        // that id. For example, a missing avatar leaves i at R.id.user_avatar.
        int i = R.id.assign_seat;
        ShadowConstraintLayout shadowConstraintLayout = (ShadowConstraintLayout) view.findViewById(i);
        if (shadowConstraintLayout != null) {
            i = R.id.bg;
            ShadowView shadowView = (ShadowView) view.findViewById(i);
            if (shadowView != null) {
                // The root is cast only after the first two children are found, so a root of
                // another type fails here with ClassCastException rather than the missing-view
                // error.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.offline_ask_entry;
                RoundCornerButton roundCornerButton = (RoundCornerButton) view.findViewById(i);
                if (roundCornerButton != null) {
                    i = R.id.seat_icon;
                    ImageView imageView = (ImageView) view.findViewById(i);
                    if (imageView != null) {
                        i = R.id.seat_no;
                        TextView textView = (TextView) view.findViewById(i);
                        if (textView != null) {
                            i = R.id.select_seat;
                            ShadowButton shadowButton = (ShadowButton) view.findViewById(i);
                            if (shadowButton != null) {
                                i = R.id.user_avatar;
                                ShapeableImageView shapeableImageView = (ShapeableImageView) view.findViewById(i);
                                if (shapeableImageView != null) {
                                    i = R.id.user_name;
                                    TextView textView2 = (TextView) view.findViewById(i);
                                    if (textView2 != null) {
                                        i = R.id.user_no;
                                        TextView textView3 = (TextView) view.findViewById(i);
                                        if (textView3 != null) {
                                            return new JpbOfflineUserPageHeadBinding(constraintLayout, shadowConstraintLayout, shadowView, constraintLayout, roundCornerButton, imageView, textView, shadowButton, shapeableImageView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id held in i into
        // its full name, in the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOfflineUserPageHeadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflater has no ViewGroup to build layout params from, so layout
        // attributes on the XML root are not applied until the view is added to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOfflineUserPageHeadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach false even when attaching, because an attaching inflate would
        // return the parent instead of the new root, and bind needs the root.
        View inflate = layoutInflater.inflate(R.layout.jpb_offline_user_page_head, viewGroup, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same result as an attaching inflate while
            // keeping the new root in hand.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
