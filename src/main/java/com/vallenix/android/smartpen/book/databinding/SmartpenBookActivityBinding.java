package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.pdf.PdfView;
import com.vallenix.android.smartpen.book.R;

/** Holds the views of smartpen_book_activity that the book screen uses. */
public final class SmartpenBookActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView allTab;
    @NonNull
    public final View back;
    @NonNull
    public final View catalog;
    @NonNull
    public final View noteSwitchBg;
    @NonNull
    public final ConstraintLayout noteSwitchGroup;
    @NonNull
    public final View noteSwitchSlider;
    @NonNull
    public final TextView noteTab;
    @NonNull
    public final TextView pageIndicator;
    @NonNull
    public final PdfView pageList;
    @NonNull
    public final View penStatus;
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final View share;

    private SmartpenBookActivityBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        allTab = rootView.findViewById(R.id.all_tab);
        back = rootView.findViewById(R.id.back);
        catalog = rootView.findViewById(R.id.catalog);
        noteSwitchBg = rootView.findViewById(R.id.note_switch_bg);
        noteSwitchGroup = rootView.findViewById(R.id.note_switch_group);
        noteSwitchSlider = rootView.findViewById(R.id.note_switch_slider);
        noteTab = rootView.findViewById(R.id.note_tab);
        pageIndicator = rootView.findViewById(R.id.page_indicator);
        pageList = rootView.findViewById(R.id.page_list);
        penStatus = rootView.findViewById(R.id.pen_status);
        rootContainer = rootView.findViewById(R.id.root_container);
        share = rootView.findViewById(R.id.share);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenBookActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.smartpen_book_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SmartpenBookActivityBinding((LinearLayout) root);
    }
}
