/*
 * Binds the ti_paper_list_paper_item layout: a ConstraintLayout root and seven views found by id
 * beneath it, including a RoundCornerShadowLayout, two ImageViews and two RoundCornerButtons.
 * inflate builds the tree and passes its root to bind, the only path that checks the views exist.
 * bind looks the seven ids up in a fixed order, throws naming the first absent one, and otherwise
 * returns a binding with every field set.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class TiPaperListPaperItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found by the container id; findViewById also tests the root itself, so a root carrying that
     * id would be bound to both root and container.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RoundCornerShadowLayout downloadContainer;

    @NonNull
    public final ImageView downloadPaper;

    /**
     * A second ImageView under its own id; downloadPaper and downloadingPaper share a type, so
     * only the ids in the layout decide which view lands in which field.
     */
    @NonNull
    public final ImageView downloadingPaper;

    /**
     * finishTimes and textStatus are both RoundCornerButton from com.vallenix.android.ui; a view
     * of another class under either id fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final RoundCornerButton finishTimes;

    @NonNull
    public final RoundCornerButton textStatus;

    @NonNull
    public final TextView textTitle;

    public TiPaperListPaperItemBinding(@NonNull ConstraintLayout root,
                                       @NonNull ConstraintLayout container,
                                       @NonNull RoundCornerShadowLayout downloadContainer,
                                       @NonNull ImageView downloadPaper,
                                       @NonNull ImageView downloadingPaper,
                                       @NonNull RoundCornerButton finishTimes,
                                       @NonNull RoundCornerButton textStatus,
                                       @NonNull TextView textTitle) {
        this.root = root;
        this.container = container;
        this.downloadContainer = downloadContainer;
        this.downloadPaper = downloadPaper;
        this.downloadingPaper = downloadingPaper;
        this.finishTimes = finishTimes;
        this.textStatus = textStatus;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TiPaperListPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root comes back detached with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPaperListPaperItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only supplies layout params here; attaching happens below on request
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.ti_paper_list_paper_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPaperListPaperItemBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Order is container, download_container, download_paper, downloading_paper, finish_times,
        // text_status, text_title; e.g. a missing finish_times leaves id at R.id.finish_times and
        // skips the last two lookups.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.download_container;
            RoundCornerShadowLayout downloadContainer = rootView.findViewById(id);
            if (downloadContainer == null) {
                break missingId;
            }

            id = R.id.download_paper;
            ImageView downloadPaper = rootView.findViewById(id);
            if (downloadPaper == null) {
                break missingId;
            }

            id = R.id.downloading_paper;
            ImageView downloadingPaper = rootView.findViewById(id);
            if (downloadingPaper == null) {
                break missingId;
            }

            id = R.id.finish_times;
            RoundCornerButton finishTimes = rootView.findViewById(id);
            if (finishTimes == null) {
                break missingId;
            }

            id = R.id.text_status;
            RoundCornerButton textStatus = rootView.findViewById(id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            // All seven lookups have passed; the cast then requires the root to be a
            // ConstraintLayout or throws ClassCastException.
            return new TiPaperListPaperItemBinding((ConstraintLayout) rootView, container,
                    downloadContainer, downloadPaper, downloadingPaper, finishTimes, textStatus,
                    textTitle);
        }
        // getResourceName expands the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
