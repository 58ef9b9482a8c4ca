/*
 * Holds typed references to the views of the ti_paper_list_banner layout: its ConstraintLayout
 * root, an ImageView and a CardView. A caller either calls inflate, which builds the view tree and
 * hands its root to bind, or calls bind on a root it already has. bind finds each child by id
 * under that root and throws if one is absent, so an instance it returns has every field filled.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPaperListBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final CardView bannerImageCard;

    public TiPaperListBannerBinding(@NonNull ConstraintLayout root,
                                    @NonNull ImageView bannerImage,
                                    @NonNull CardView bannerImageCard) {
        this.root = root;
        this.bannerImage = bannerImage;
        this.bannerImageCard = bannerImageCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TiPaperListBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and gets no layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPaperListBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards lets a given parent supply layout params
        // during inflation while attaching only on request; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ti_paper_list_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPaperListBannerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.banner_image_card;
            CardView bannerImageCard = rootView.findViewById(id);
            if (bannerImageCard == null) {
                break missingId;
            }

            // Both lookups have succeeded by here; the cast then requires the layout's root to be
            // a ConstraintLayout, otherwise ClassCastException.
            return new TiPaperListBannerBinding((ConstraintLayout) rootView, bannerImage,
                    bannerImageCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
