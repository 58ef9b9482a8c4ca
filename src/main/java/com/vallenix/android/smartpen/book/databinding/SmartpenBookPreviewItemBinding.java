/*
 * Binds the smartpen_book_preview_item layout to typed fields: two plain Views, an ImageView
 * inside a CardView, and a TextView, all under a ConstraintLayout root. inflate creates the tree
 * and passes its root to bind. bind looks up the five children by ID in a fixed order and builds
 * the holder, or throws NullPointerException naming the first ID it could not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenBookPreviewItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View bookCoverBg;

    @NonNull
    public final View bookShadowBottom;

    /**
     * Found by searching the whole tree from the root, not from previewImageWrapper, so it is
     * located wherever it sits beneath the root.
     */
    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final CardView previewImageWrapper;

    @NonNull
    public final TextView previewPosition;

    /**
     * Assigns the views as given without checks; bind supplies views it has already confirmed are
     * present.
     */
    public SmartpenBookPreviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bookCoverBg, @NonNull View bookShadowBottom,
            @NonNull ImageView previewImage, @NonNull CardView previewImageWrapper,
            @NonNull TextView previewPosition) {
        this.rootView = rootView;
        this.bookCoverBg = bookCoverBg;
        this.bookShadowBottom = bookShadowBottom;
        this.previewImage = previewImage;
        this.previewImageWrapper = previewImageWrapper;
        this.previewPosition = previewPosition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenBookPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenBookPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; false keeps the returned view the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.smartpen_book_preview_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenBookPreviewItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // Leaving this block other than by the return requires a break after a null lookup, so the
        // code after it runs only on failure.
        missingId: {
            id = R.id.book_cover_bg;
            View bookCoverBg = rootView.findViewById(id);
            if (bookCoverBg == null) {
                break missingId;
            }

            id = R.id.book_shadow_bottom;
            View bookShadowBottom = rootView.findViewById(id);
            if (bookShadowBottom == null) {
                break missingId;
            }

            id = R.id.preview_image;
            // A view with this ID that is not an ImageView throws ClassCastException here rather
            // than reaching the missing-view message.
            ImageView previewImage = (ImageView) rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.preview_image_wrapper;
            CardView previewImageWrapper = (CardView) rootView.findViewById(id);
            if (previewImageWrapper == null) {
                break missingId;
            }

            id = R.id.preview_position;
            TextView previewPosition = (TextView) rootView.findViewById(id);
            if (previewPosition == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException even when all five children are present.
            return new SmartpenBookPreviewItemBinding((ConstraintLayout) rootView, bookCoverBg,
                    bookShadowBottom, previewImage, previewImageWrapper, previewPosition);
        }
        // Turns the failed ID into its package:id/entry name. For example, if only
        // preview_position is absent, the message ends with id/preview_position.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
