/*
 * Binds the episode row of a detail list. inflate builds R.layout.jpb_detail_list_episode_item,
 * and bind looks up thirty child views by ID and keeps each in a final field beside the root
 * LinearLayout. The children fall into clusters: the episode texts and icons, a ketang report area
 * with separate finished and unfinished Groups, and a note area with a teacher review Group.
 * ConstraintLayout Group and Barrier helpers are bound alongside ordinary views. Each ID is
 * required, and the first one missing, in bind's alphabetical-by-ID order, ends binding with a
 * NullPointerException that names it.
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

public final class JpbDetailListEpisodeItemBinding implements ViewBinding {
    /**
     * Holds the top view; bind casts its argument to LinearLayout, so the layout must start with
     * one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView actionText;

    /**
     * This ConstraintLayout is the note area, separate from the root, and the note-related views
     * are looked up within the root's subtree.
     */
    @NonNull
    public final ConstraintLayout bookNoteArea;

    @NonNull
    public final TextView downloadMaterialText;

    /**
     * This is a ConstraintLayout Barrier found by ID episode_bottom. A Barrier positions itself
     * from the views it references, so code that hides or resizes those views also moves whatever
     * is constrained to it.
     */
    @NonNull
    public final Barrier episodeBottomBarrier;

    @NonNull
    public final TextView episodeCommentText;

    /**
     * This container is a FrameLayout, like ketangReportContainer, so content can be added to it
     * at run time.
     */
    @NonNull
    public final FrameLayout episodeContainer;

    @NonNull
    public final FrameLayout ketangReportContainer;

    @NonNull
    public final TextView ketangReportContent;

    @NonNull
    public final ImageView ketangReportFinishedArrow;

    /**
     * This is a ConstraintLayout Group. Setting its visibility changes the visibility of every
     * view it references, so it overrides visibility set directly on those views.
     */
    @NonNull
    public final Group ketangReportFinishedGroup;

    /**
     * This field is bound from ID ketang_report_finished_view, not from an ID ending in text.
     */
    @NonNull
    public final TextView ketangReportFinishedText;

    @NonNull
    public final TextView ketangReportTitle;

    @NonNull
    public final ImageView ketangReportUnfinishedArrow;

    /**
     * This Group is the unfinished-report counterpart of ketangReportFinishedGroup, and it too
     * drives the visibility of all its referenced views.
     */
    @NonNull
    public final Group ketangReportUnfinishedGroup;

    @NonNull
    public final TextView ketangReportUnfinishedRemark;

    @NonNull
    public final TextView lectureTitle;

    /**
     * liveIcon is a TextView, not an ImageView, so a view with ID live_icon of another class fails
     * the cast at lookup.
     */
    @NonNull
    public final TextView liveIcon;

    /**
     * This is bound as a plain View, so any widget class with ID note_divider is accepted.
     */
    @NonNull
    public final View noteDivider;

    @NonNull
    public final ImageView noteIcon;

    /**
     * This uses the project's ExpandableTextView class; its ID must name a view of that class, or
     * the cast at lookup fails.
     */
    @NonNull
    public final ExpandableTextView noteReviewContent;

    @NonNull
    public final ImageView noteReviewContentExpand;

    /**
     * This Group drives the visibility of its referenced views together, and setting visibility on
     * one of them directly can be overridden by it.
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
     * This is bound from ID note_view as a RoundCornerButton, a project class.
     */
    @NonNull
    public final RoundCornerButton noteViewButton;

    @NonNull
    public final ImageView playIcon;

    /**
     * This is found by ID subtitle, without the Text suffix.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView teacherAvatar;

    /**
     * The parameters follow the same order as bind's lookups, so when adding a view keep the
     * constructor, the field list and the final new call in step. References are stored without
     * checks.
     */
    public JpbDetailListEpisodeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView actionText, @NonNull ConstraintLayout bookNoteArea,
            @NonNull TextView downloadMaterialText, @NonNull Barrier episodeBottomBarrier,
            @NonNull TextView episodeCommentText, @NonNull FrameLayout episodeContainer,
            @NonNull FrameLayout ketangReportContainer, @NonNull TextView ketangReportContent,
            @NonNull ImageView ketangReportFinishedArrow, @NonNull Group ketangReportFinishedGroup,
            @NonNull TextView ketangReportFinishedText, @NonNull TextView ketangReportTitle,
            @NonNull ImageView ketangReportUnfinishedArrow,
            @NonNull Group ketangReportUnfinishedGroup,
            @NonNull TextView ketangReportUnfinishedRemark, @NonNull TextView lectureTitle,
            @NonNull TextView liveIcon, @NonNull View noteDivider, @NonNull ImageView noteIcon,
            @NonNull ExpandableTextView noteReviewContent,
            @NonNull ImageView noteReviewContentExpand, @NonNull Group noteReviewGroup,
            @NonNull ImageView noteReviewTeacherAvatar, @NonNull TextView noteReviewTeacherName,
            @NonNull TextView noteReviewTeacherTip, @NonNull TextView noteTitle,
            @NonNull RoundCornerButton noteViewButton, @NonNull ImageView playIcon,
            @NonNull TextView subtitleText, @NonNull ImageView teacherAvatar) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.bookNoteArea = bookNoteArea;
        this.downloadMaterialText = downloadMaterialText;
        this.episodeBottomBarrier = episodeBottomBarrier;
        this.episodeCommentText = episodeCommentText;
        this.episodeContainer = episodeContainer;
        this.ketangReportContainer = ketangReportContainer;
        this.ketangReportContent = ketangReportContent;
        this.ketangReportFinishedArrow = ketangReportFinishedArrow;
        this.ketangReportFinishedGroup = ketangReportFinishedGroup;
        this.ketangReportFinishedText = ketangReportFinishedText;
        this.ketangReportTitle = ketangReportTitle;
        this.ketangReportUnfinishedArrow = ketangReportUnfinishedArrow;
        this.ketangReportUnfinishedGroup = ketangReportUnfinishedGroup;
        this.ketangReportUnfinishedRemark = ketangReportUnfinishedRemark;
        this.lectureTitle = lectureTitle;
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
        this.noteViewButton = noteViewButton;
        this.playIcon = playIcon;
        this.subtitleText = subtitleText;
        this.teacherAvatar = teacherAvatar;
    }

    /**
     * Returns the LinearLayout root, which is the view to insert into a list or parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDetailListEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the row comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDetailListEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params that suit it, and false keeps root
        // as the row and never the parent.
        View root = inflater.inflate(R.layout.jpb_detail_list_episode_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required child under rootView by ID and builds the binding only when all thirty
     * are present.
     */
    @NonNull
    public static JpbDetailListEpisodeItemBinding bind(@NonNull View rootView) {
        // id holds the last ID looked up; the code after the block reads it to name the failure.
        int id;
        // Any break leaves this block with id still set to the failing ID and skips the
        // constructor call.
        missingId: {
            // The lookups run in ID name order, so a completely wrong root reports action_text
            // first.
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
            TextView downloadMaterialText = rootView.findViewById(id);
            if (downloadMaterialText == null) {
                break missingId;
            }

            id = R.id.episode_bottom;
            // Assigning to a typed local casts the found view, so an episode_bottom view that is
            // not a Barrier throws ClassCastException instead of breaking.
            Barrier episodeBottomBarrier = rootView.findViewById(id);
            if (episodeBottomBarrier == null) {
                break missingId;
            }

            id = R.id.episode_comment;
            TextView episodeCommentText = rootView.findViewById(id);
            if (episodeCommentText == null) {
                break missingId;
            }

            id = R.id.episode_container;
            FrameLayout episodeContainer = rootView.findViewById(id);
            if (episodeContainer == null) {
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

            id = R.id.ketang_report_finished_group;
            // Group lookups need the Group element in the layout with this ID; a Group with its
            // visibility set still counts as found.
            Group ketangReportFinishedGroup = rootView.findViewById(id);
            if (ketangReportFinishedGroup == null) {
                break missingId;
            }

            // The finished text is looked up under ketang_report_finished_view, and a layout
            // change to that ID must be reflected here.
            id = R.id.ketang_report_finished_view;
            TextView ketangReportFinishedText = rootView.findViewById(id);
            if (ketangReportFinishedText == null) {
                break missingId;
            }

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

            id = R.id.live_icon;
            TextView liveIcon = rootView.findViewById(id);
            if (liveIcon == null) {
                break missingId;
            }

            id = R.id.note_divider;
            // Any view class satisfies this lookup because the local is typed as View.
            View noteDivider = rootView.findViewById(id);
            if (noteDivider == null) {
                break missingId;
            }

            id = R.id.note_icon;
            ImageView noteIcon = rootView.findViewById(id);
            if (noteIcon == null) {
                break missingId;
            }

            id = R.id.note_review_content;
            // A view with ID note_review_content that is not an ExpandableTextView fails the cast
            // here.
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

            id = R.id.note_view;
            // This looks up ID note_view, and the found view must be a RoundCornerButton.
            RoundCornerButton noteViewButton = rootView.findViewById(id);
            if (noteViewButton == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            // The subtitle ID maps to the field subtitleText.
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            // teacher_avatar is the last ID checked, so reaching the return means every lookup
            // succeeded.
            ImageView teacherAvatar = rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout, and the arguments
            // must match the constructor's parameter order exactly.
            return new JpbDetailListEpisodeItemBinding((LinearLayout) rootView, actionText,
                    bookNoteArea, downloadMaterialText, episodeBottomBarrier, episodeCommentText,
                    episodeContainer, ketangReportContainer, ketangReportContent,
                    ketangReportFinishedArrow, ketangReportFinishedGroup, ketangReportFinishedText,
                    ketangReportTitle, ketangReportUnfinishedArrow, ketangReportUnfinishedGroup,
                    ketangReportUnfinishedRemark, lectureTitle, liveIcon, noteDivider, noteIcon,
                    noteReviewContent, noteReviewContentExpand, noteReviewGroup,
                    noteReviewTeacherAvatar, noteReviewTeacherName, noteReviewTeacherTip,
                    noteTitle, noteViewButton, playIcon, subtitleText, teacherAvatar);
        }
        // getResourceName turns the failing numeric ID into package:type/name text.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException carrying that resource name, so the
        // message identifies which ID in the layout is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
