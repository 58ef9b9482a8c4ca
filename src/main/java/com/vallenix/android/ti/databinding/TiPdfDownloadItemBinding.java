/*
 * Binds the ti_pdf_download_item layout: a ConstraintLayout root and eight views found by id,
 * among them a RoundCornerShadowLayout, three ImageViews and three TextViews. inflate builds the
 * tree and hands its root to bind, which can also take a root built elsewhere. bind searches the
 * eight ids in a fixed order and throws naming the first one absent, so any binding it returns has
 * every field set.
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
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class TiPdfDownloadItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView check;

    /**
     * Found by the container id; because findViewById also tests the root, a root with that id
     * would fill both rootView and container.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView date;

    @NonNull
    public final RoundCornerShadowLayout deleteContainer;

    @NonNull
    public final ImageView deletePaper;

    @NonNull
    public final ImageView downloadPaperIcon;

    @NonNull
    public final TextView size;

    @NonNull
    public final TextView title;

    /**
     * Stores the nine views as given without checks; bind is the path that confirms each exists
     * before calling this.
     */
    public TiPdfDownloadItemBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView check, @NonNull ConstraintLayout container,
                                    @NonNull TextView date,
                                    @NonNull RoundCornerShadowLayout deleteContainer,
                                    @NonNull ImageView deletePaper,
                                    @NonNull ImageView downloadPaperIcon, @NonNull TextView size,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.check = check;
        this.container = container;
        this.date = date;
        this.deleteContainer = deleteContainer;
        this.deletePaper = deletePaper;
        this.downloadPaperIcon = downloadPaperIcon;
        this.size = size;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TiPdfDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPdfDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // A parent, if given, only supplies layout params during inflation; attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ti_pdf_download_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPdfDownloadItemBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Order is check, container, date, delete_container, delete_paper, download_paper_icon,
        // size, title; e.g. with size absent, id holds R.id.size at the break and title is never
        // searched.
        missingId:
        {
            id = R.id.check;
            ImageView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            id = R.id.delete_container;
            RoundCornerShadowLayout deleteContainer = rootView.findViewById(id);
            if (deleteContainer == null) {
                break missingId;
            }

            id = R.id.delete_paper;
            ImageView deletePaper = rootView.findViewById(id);
            if (deletePaper == null) {
                break missingId;
            }

            id = R.id.download_paper_icon;
            ImageView downloadPaperIcon = rootView.findViewById(id);
            if (downloadPaperIcon == null) {
                break missingId;
            }

            // date, size and title are all TextViews, so the layout's ids alone decide which text
            // view fills which field.
            id = R.id.size;
            TextView size = rootView.findViewById(id);
            if (size == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException here after all eight lookups pass.
            return new TiPdfDownloadItemBinding((ConstraintLayout) rootView, check, container, date,
                    deleteContainer, deletePaper, downloadPaperIcon, size, title);
        }
        // getResourceName expands the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
