/*
 * Holds direct references to the required views of the jpb_offline_class_time_place_notice_dialog
 * layout, including the readNotice button and the two notice texts. inflate builds the tree from
 * that layout and passes its root to bind. bind checks the six ids in alphabetical order and
 * throws on the first absent one. The root must be a ConstraintLayout, since bind casts it to fill
 * rootView.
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

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineClassTimePlaceNoticeDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout dialog;

    @NonNull
    public final ConstraintLayout dialogAllBg;

    @NonNull
    public final ImageView noticeBg;

    @NonNull
    public final TextView noticeTip;

    @NonNull
    public final TextView noticeTypeTip;

    @NonNull
    public final RoundCornerButton readNotice;

    /**
     * Takes the references as given; bind calls it only after every lookup succeeded.
     */
    public JpbOfflineClassTimePlaceNoticeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dialog, @NonNull ConstraintLayout dialogAllBg,
            @NonNull ImageView noticeBg, @NonNull TextView noticeTip,
            @NonNull TextView noticeTypeTip, @NonNull RoundCornerButton readNotice) {
        this.rootView = rootView;
        this.dialog = dialog;
        this.dialogAllBg = dialogAllBg;
        this.noticeBg = noticeBg;
        this.noticeTip = noticeTip;
        this.noticeTypeTip = noticeTypeTip;
        this.readNotice = readNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineClassTimePlaceNoticeDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached and its layout attributes get no container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineClassTimePlaceNoticeDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root is what gets returned. When
        // attachToParent is true, addView adds it by hand, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.jpb_offline_class_time_place_notice_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineClassTimePlaceNoticeDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id last tried, so after a break it names the view not found. With
        // dialog_all_bg absent, dialog passes and the block exits with id set to
        // R.id.dialog_all_bg.
        missingId: {
            id = R.id.dialog;
            ConstraintLayout dialog = rootView.findViewById(id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.dialog_all_bg;
            ConstraintLayout dialogAllBg = rootView.findViewById(id);
            if (dialogAllBg == null) {
                break missingId;
            }

            id = R.id.notice_bg;
            ImageView noticeBg = rootView.findViewById(id);
            if (noticeBg == null) {
                break missingId;
            }

            id = R.id.notice_tip;
            TextView noticeTip = rootView.findViewById(id);
            if (noticeTip == null) {
                break missingId;
            }

            id = R.id.notice_type_tip;
            TextView noticeTypeTip = rootView.findViewById(id);
            if (noticeTypeTip == null) {
                break missingId;
            }

            id = R.id.read_notice;
            RoundCornerButton readNotice = rootView.findViewById(id);
            if (readNotice == null) {
                break missingId;
            }

            // Reached only when all six lookups found their view; a root of another class throws
            // ClassCastException here.
            return new JpbOfflineClassTimePlaceNoticeDialogBinding((ConstraintLayout) rootView,
                    dialog, dialogAllBg, noticeBg, noticeTip, noticeTypeTip, readNotice);
        }
        // getResourceName turns the int id back into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
