/*
 * Holds direct references to the 31 required child views of the
 * jpb_offline_detail_list_episode_item layout, whose root is a LinearLayout rather than the
 * ConstraintLayout the other bindings here use. inflate builds the tree from that layout and
 * passes its root to bind. bind finds each id in alphabetical order of id name, from action_text
 * to teacher_avatar, and throws on the first one absent. Among the views are ConstraintLayout
 * helpers, a Barrier and three Groups, plus custom widgets, and all are fetched the same way.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailListEpisodeItemBinding implements ViewBinding {

    /**
     * Typed as LinearLayout, matching the cast in bind; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ConstraintLayout bookNoteArea;

    @NonNull
    public final TextView downloadMaterial;

    /**
     * A Barrier is a ConstraintLayout helper that positions other views. It is still a View with
     * an id, so bind finds it with findViewById like the rest.
     */
    @NonNull
    public final Barrier episodeBottom;

    @NonNull
    public final FrameLayout episodeContainer;

    /**
     * itemDivider and listItemDivider are separate ids, both typed as plain View, so bind accepts
     * any view class for either.
     */
    @NonNull
    public final View itemDivider;

    @NonNull
    public final FrameLayout ketangReportContainer;

    @NonNull
    public final TextView ketangReportContent;

    @NonNull
    public final ImageView ketangReportFinishedArrow;

    /**
     * Group is a ConstraintLayout helper: setting its visibility applies to the views it
     * references in the layout. This lets the views under ketangReportFinishedGroup or
     * ketangReportUnfinishedGroup each be shown or hidden with one call.
     */
    @NonNull
    public final Group ketangReportFinishedGroup;

    @NonNull
    public final TextView ketangReportFinishedView;

    @NonNull
    public final TextView ketangReportTitle;

    @NonNull
    public final ImageView ketangReportUnfinishedArrow;

    @NonNull
    public final Group ketangReportUnfinishedGroup;

    @NonNull
    public final TextView ketangReportUnfinishedRemark;

    @NonNull
    public final TextView lectureTitle;

    @NonNull
    public final View listItemDivider;

    /**
     * Declared as a TextView, so text can be set on it; the live_icon view must be a TextView or
     * subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final TextView liveIcon;

    @NonNull
    public final View noteDivider;

    @NonNull
    public final ImageView noteIcon;

    /**
     * bind assigns this by type, so the note_review_content view must be an ExpandableTextView.
     */
    @NonNull
    public final ExpandableTextView noteReviewContent;

    @NonNull
    public final ImageView noteReviewContentExpand;

    /**
     * Third Group: like the two report groups, toggling its visibility affects the views it
     * references.
     */
    @NonNull
    public final Group noteReviewGroup;

    @NonNull
    public final ImageView noteReviewTeacherAvatar;

    @NonNull
    public final TextView noteReviewTeacherName;

    @NonNull
    public final TextView noteReviewTeacherTip;

    @NonNull
    public final TextView noteTitle;

    /**
     * bind requires the note_view id to hold a RoundCornerButton.
     */
    @NonNull
    public final RoundCornerButton noteView;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView teacherAvatar;

    /**
     * Takes the root plus all 31 child views, in the same alphabetical order bind found them, and
     * stores them without checks. bind calls it only after every lookup succeeded.
     */
    public JpbOfflineDetailListEpisodeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionText, @NonNull ConstraintLayout bookNoteArea,
            @NonNull TextView downloadMaterial, @NonNull Barrier episodeBottom,
            @NonNull FrameLayout episodeContainer, @NonNull View itemDivider,
            @NonNull FrameLayout ketangReportContainer, @NonNull TextView ketangReportContent,
            @NonNull ImageView ketangReportFinishedArrow,
            @NonNull Group ketangReportFinishedGroup, @NonNull TextView ketangReportFinishedView,
            @NonNull TextView ketangReportTitle, @NonNull ImageView ketangReportUnfinishedArrow,
            @NonNull Group ketangReportUnfinishedGroup,
            @NonNull TextView ketangReportUnfinishedRemark, @NonNull TextView lectureTitle,
            @NonNull View listItemDivider, @NonNull TextView liveIcon, @NonNull View noteDivider,
            @NonNull ImageView noteIcon, @NonNull ExpandableTextView noteReviewContent,
            @NonNull ImageView noteReviewContentExpand, @NonNull Group noteReviewGroup,
            @NonNull ImageView noteReviewTeacherAvatar, @NonNull TextView noteReviewTeacherName,
            @NonNull TextView noteReviewTeacherTip, @NonNull TextView noteTitle,
            @NonNull RoundCornerButton noteView, @NonNull ImageView playIcon,
            @NonNull TextView subtitle, @NonNull ImageView teacherAvatar) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.bookNoteArea = bookNoteArea;
        this.downloadMaterial = downloadMaterial;
        this.episodeBottom = episodeBottom;
        this.episodeContainer = episodeContainer;
        this.itemDivider = itemDivider;
        this.ketangReportContainer = ketangReportContainer;
        this.ketangReportContent = ketangReportContent;
        this.ketangReportFinishedArrow = ketangReportFinishedArrow;
        this.ketangReportFinishedGroup = ketangReportFinishedGroup;
        this.ketangReportFinishedView = ketangReportFinishedView;
        this.ketangReportTitle = ketangReportTitle;
        this.ketangReportUnfinishedArrow = ketangReportUnfinishedArrow;
        this.ketangReportUnfinishedGroup = ketangReportUnfinishedGroup;
        this.ketangReportUnfinishedRemark = ketangReportUnfinishedRemark;
        this.lectureTitle = lectureTitle;
        this.listItemDivider = listItemDivider;
        this.liveIcon = liveIcon;
        this.noteDivider = noteDivider;
        this.noteIcon = noteIcon;
        this.noteReviewContent = noteReviewContent;
        this.noteReviewContentExpand = noteReviewContentExpand;
        this.noteReviewGroup = noteReviewGroup;
        this.noteReviewTeacherAvatar = noteReviewTeacherAvatar;
        this.noteReviewTeacherName = noteReviewTeacherName;
        this.noteReviewTeacherTip = noteReviewTeacherTip;
        this.noteTitle = noteTitle;
        this.noteView = noteView;
        this.playIcon = playIcon;
        this.subtitle = subtitle;
        this.teacherAvatar = teacherAvatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineDetailListEpisodeItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is not attached and its layout attributes get no
        // container LayoutParams; the caller attaches it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailListEpisodeItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so the inflater returns the layout root itself. When
        // attachToParent is true, addView below adds it, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.jpb_offline_detail_list_episode_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate goes through bind, so a layout lacking any of the 31 ids fails right here
        // instead of at first use of a field.
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailListEpisodeItemBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so whichever check breaks out leaves id naming
        // that view. Because the checks run in alphabetical order, when several ids are absent the
        // one reported is the earliest alphabetically.
        missingId: {
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.book_note_area;
            ConstraintLayout bookNoteArea = rootView.findViewById(id);
            if (bookNoteArea == null) {
                break missingId;
            }

            id = R.id.download_material;
            TextView downloadMaterial = rootView.findViewById(id);
            if (downloadMaterial == null) {
                break missingId;
            }

            // The Barrier is looked up like any view. If episode_bottom and episode_container were
            // both absent, the break happens here and only episode_bottom is reported.
            id = R.id.episode_bottom;
            Barrier episodeBottom = rootView.findViewById(id);
            if (episodeBottom == null) {
                break missingId;
            }

            id = R.id.episode_container;
            FrameLayout episodeContainer = rootView.findViewById(id);
            if (episodeContainer == null) {
                break missingId;
            }

            id = R.id.item_divider;
            View itemDivider = rootView.findViewById(id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.ketang_report_container;
            FrameLayout ketangReportContainer = rootView.findViewById(id);
            if (ketangReportContainer == null) {
                break missingId;
            }

            id = R.id.ketang_report_content;
            TextView ketangReportContent = rootView.findViewById(id);
            if (ketangReportContent == null) {
                break missingId;
            }

            id = R.id.ketang_report_finished_arrow;
            ImageView ketangReportFinishedArrow = rootView.findViewById(id);
            if (ketangReportFinishedArrow == null) {
                break missingId;
            }

            // A Group is a View subclass, so the same typed findViewById works; a view with this
            // id of another class fails the assignment with ClassCastException.
            id = R.id.ketang_report_finished_group;
            Group ketangReportFinishedGroup = rootView.findViewById(id);
            if (ketangReportFinishedGroup == null) {
                break missingId;
            }

            id = R.id.ketang_report_finished_view;
            TextView ketangReportFinishedView = rootView.findViewById(id);
            if (ketangReportFinishedView == null) {
                break missingId;
            }

            // With ketang_report_title absent, the eleven lookups above pass and the block exits
            // here with id set to R.id.ketang_report_title, so the exception names that id.
            id = R.id.ketang_report_title;
            TextView ketangReportTitle = rootView.findViewById(id);
            if (ketangReportTitle == null) {
                break missingId;
            }

            id = R.id.ketang_report_unfinished_arrow;
            ImageView ketangReportUnfinishedArrow = rootView.findViewById(id);
            if (ketangReportUnfinishedArrow == null) {
                break missingId;
            }

            id = R.id.ketang_report_unfinished_group;
            Group ketangReportUnfinishedGroup = rootView.findViewById(id);
            if (ketangReportUnfinishedGroup == null) {
                break missingId;
            }

            id = R.id.ketang_report_unfinished_remark;
            TextView ketangReportUnfinishedRemark = rootView.findViewById(id);
            if (ketangReportUnfinishedRemark == null) {
                break missingId;
            }

            id = R.id.lecture_title;
            TextView lectureTitle = rootView.findViewById(id);
            if (lectureTitle == null) {
                break missingId;
            }

            id = R.id.list_item_divider;
            View listItemDivider = rootView.findViewById(id);
            if (listItemDivider == null) {
                break missingId;
            }

            // findViewById returns its generic type, which is cast to TextView on assignment, so
            // live_icon must resolve to a TextView.
            id = R.id.live_icon;
            TextView liveIcon = rootView.findViewById(id);
            if (liveIcon == null) {
                break missingId;
            }

            id = R.id.note_divider;
            View noteDivider = rootView.findViewById(id);
            if (noteDivider == null) {
                break missingId;
            }

            id = R.id.note_icon;
            ImageView noteIcon = rootView.findViewById(id);
            if (noteIcon == null) {
                break missingId;
            }

            // The expandable text and its expand image are separate ids, both required; if either
            // is absent, no binding is made.
            id = R.id.note_review_content;
            ExpandableTextView noteReviewContent = rootView.findViewById(id);
            if (noteReviewContent == null) {
                break missingId;
            }

            id = R.id.note_review_content_expand;
            ImageView noteReviewContentExpand = rootView.findViewById(id);
            if (noteReviewContentExpand == null) {
                break missingId;
            }

            id = R.id.note_review_group;
            Group noteReviewGroup = rootView.findViewById(id);
            if (noteReviewGroup == null) {
                break missingId;
            }

            id = R.id.note_review_teacher_avatar;
            ImageView noteReviewTeacherAvatar = rootView.findViewById(id);
            if (noteReviewTeacherAvatar == null) {
                break missingId;
            }

            id = R.id.note_review_teacher_name;
            TextView noteReviewTeacherName = rootView.findViewById(id);
            if (noteReviewTeacherName == null) {
                break missingId;
            }

            id = R.id.note_review_teacher_tip;
            TextView noteReviewTeacherTip = rootView.findViewById(id);
            if (noteReviewTeacherTip == null) {
                break missingId;
            }

            id = R.id.note_title;
            TextView noteTitle = rootView.findViewById(id);
            if (noteTitle == null) {
                break missingId;
            }

            // The note_view button is required like the rest, and its class must match the
            // declared RoundCornerButton for the assignment to succeed.
            id = R.id.note_view;
            RoundCornerButton noteView = rootView.findViewById(id);
            if (noteView == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            // Final lookup; passing it means all 31 views exist under rootView.
            id = R.id.teacher_avatar;
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout root that is not a LinearLayout
            // throws ClassCastException here even after all lookups pass.
            return new JpbOfflineDetailListEpisodeItemBinding((LinearLayout) rootView, actionText,
                    bookNoteArea, downloadMaterial, episodeBottom, episodeContainer, itemDivider,
                    ketangReportContainer, ketangReportContent, ketangReportFinishedArrow,
                    ketangReportFinishedGroup, ketangReportFinishedView, ketangReportTitle,
                    ketangReportUnfinishedArrow, ketangReportUnfinishedGroup,
                    ketangReportUnfinishedRemark, lectureTitle, listItemDivider, liveIcon,
                    noteDivider, noteIcon, noteReviewContent, noteReviewContentExpand,
                    noteReviewGroup, noteReviewTeacherAvatar, noteReviewTeacherName,
                    noteReviewTeacherTip, noteTitle, noteView, playIcon, subtitle, teacherAvatar);
        }
        // Reached only via a break. getResourceName maps id back to its package-qualified name, so
        // in the example above the message ends in id/ketang_report_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
