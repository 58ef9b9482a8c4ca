/*
 * Gives typed access to the views of the camp_home_credit_note_dialog layout, so callers need no
 * lookups of their own. Both inflate methods build the layout and pass its root to bind. bind
 * finds seven child views by ID in a fixed order and returns a binding that holds all of them, or
 * throws an exception naming the first ID it could not find. Every field is final and is set once
 * by the constructor, so a binding always points at the same views.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class CampHomeCreditNoteDialogBinding implements ViewBinding {
    /**
     * The top view of the layout, which bind casts to FrameLayout; getRoot returns this same
     * object.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ShadowButton confirmBtn;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView tip;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView topBg;
    @NonNull
    public final Space topBgTop;

    /**
     * Each lookup first writes its ID into id, so when a lookup returns null, id still holds the
     * ID that failed. For example, if confirm_btn, content and summary are found but tip is not,
     * the exception names the tip resource and the later IDs are never checked. A view found under
     * an ID but of another class fails at its cast with ClassCastException instead.
     */
    @NonNull
    public static CampHomeCreditNoteDialogBinding bind(@NonNull View view) {
        int id = R.id.confirm_btn;
        ShadowButton confirmBtn = (ShadowButton) view.findViewById(id);
        if (confirmBtn != null) {
            id = R.id.content;
            TextView content = (TextView) view.findViewById(id);
            if (content != null) {
                id = R.id.summary;
                TextView summary = (TextView) view.findViewById(id);
                if (summary != null) {
                    id = R.id.tip;
                    TextView tip = (TextView) view.findViewById(id);
                    if (tip != null) {
                        id = R.id.title;
                        TextView title = (TextView) view.findViewById(id);
                        if (title != null) {
                            id = R.id.top_bg;
                            ImageView topBg = (ImageView) view.findViewById(id);
                            if (topBg != null) {
                                id = R.id.top_bg_top;
                                Space topBgTop = (Space) view.findViewById(id);
                                if (topBgTop != null) {
                                    // Reached only when all seven lookups succeed; the cast
                                    // requires the layout's top view to be a FrameLayout.
                                    return new CampHomeCreditNoteDialogBinding((FrameLayout) view, confirmBtn, content, summary, tip, title, topBg, topBgTop);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through the nested ifs to this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CampHomeCreditNoteDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public CampHomeCreditNoteDialogBinding(@NonNull FrameLayout rootView, @NonNull ShadowButton confirmBtn, @NonNull TextView content, @NonNull TextView summary, @NonNull TextView tip, @NonNull TextView title, @NonNull ImageView topBg, @NonNull Space topBgTop) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.content = content;
        this.summary = summary;
        this.tip = tip;
        this.title = title;
        this.topBg = topBg;
        this.topBgTop = topBgTop;
    }

    /**
     * The layout is always inflated with attachToRoot false, so the root can be bound before it is
     * added. When viewGroup is given, it only supplies layout params. Passing attachToParent as
     * true needs a non-null viewGroup, because addView is then called on it.
     */
    @NonNull
    public static CampHomeCreditNoteDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_credit_note_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
