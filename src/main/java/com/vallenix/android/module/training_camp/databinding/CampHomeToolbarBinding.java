/*
 * Holds typed references to 23 child views of a layout, grouped by their names around challenge,
 * checkin, quest, task, group, rank and trial. This class has no inflate method, so the caller
 * must inflate or find the hierarchy itself and pass it to bind. bind finds each child in a fixed
 * order and either builds the binding or throws an exception naming the first ID it could not
 * find. The given view is kept as the root without a cast.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class CampHomeToolbarBinding implements ViewBinding {
    /**
     * Typed as plain View because bind never casts the view it is given, so this binding accepts a
     * layout whose top element is of any class.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView campRank;
    @NonNull
    public final ImageView challenge;
    @NonNull
    public final RoundCornerButton challengeCount;
    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references, so
     * callers can show or hide that whole cluster through this one field.
     */
    @NonNull
    public final Group challengeGroup;
    @NonNull
    public final ImageView challengeNew;
    @NonNull
    public final ImageView challengeTitle;
    @NonNull
    public final ImageView checkin;
    /**
     * Another Group, so a change to its visibility reaches all the views it references.
     */
    @NonNull
    public final Group checkinGroup;
    @NonNull
    public final ImageView checkinTitle;
    @NonNull
    public final ImageView group;
    @NonNull
    public final ImageView groupTitle;
    @NonNull
    public final ImageView newMessageNotification;
    @NonNull
    public final ImageView quest;
    /**
     * A third Group, which shows or hides all the views it references together.
     */
    @NonNull
    public final Group questGroup;
    /**
     * An SVGAImageView from the SVGA player library, which plays SVGA animations instead of
     * showing a static image.
     */
    @NonNull
    public final SVGAImageView questHighlight;
    @NonNull
    public final ImageView questTitle;
    @NonNull
    public final ImageView rankTitle;
    @NonNull
    public final ImageView task;
    @NonNull
    public final ImageView taskTitle;
    /**
     * Typed as plain View, so bind looks it up with no cast and accepts any view class under this
     * ID.
     */
    @NonNull
    public final View toolbarBg;
    @NonNull
    public final ShadowLinearLayout trialContainer;
    @NonNull
    public final TextView trialRenewAction;
    @NonNull
    public final TextView trialTipText;

    /**
     * bind checks 23 IDs, from camp_rank to trial_tip_text, and nests each lookup inside the
     * success branch of the lookup before it. id is overwritten before every lookup, so when one
     * returns null, id still holds the ID that failed. For example, if camp_rank through
     * challenge_group are present but challenge_new is absent, the exception names challenge_new,
     * and checkin and every later ID are never looked up.
     */
    @NonNull
    public static CampHomeToolbarBinding bind(@NonNull View view) {
        int id = R.id.camp_rank;
        // findViewById matches the given view itself or any view below it. If a match has the
        // wrong class, the cast throws ClassCastException before the null check runs.
        ImageView campRank = (ImageView) view.findViewById(id);
        if (campRank != null) {
            id = R.id.challenge;
            ImageView challenge = (ImageView) view.findViewById(id);
            if (challenge != null) {
                id = R.id.challenge_count;
                RoundCornerButton challengeCount = (RoundCornerButton) view.findViewById(id);
                if (challengeCount != null) {
                    id = R.id.challenge_group;
                    Group challengeGroup = (Group) view.findViewById(id);
                    if (challengeGroup != null) {
                        id = R.id.challenge_new;
                        ImageView challengeNew = (ImageView) view.findViewById(id);
                        if (challengeNew != null) {
                            id = R.id.challenge_title;
                            ImageView challengeTitle = (ImageView) view.findViewById(id);
                            if (challengeTitle != null) {
                                id = R.id.checkin;
                                ImageView checkin = (ImageView) view.findViewById(id);
                                if (checkin != null) {
                                    id = R.id.checkin_group;
                                    Group checkinGroup = (Group) view.findViewById(id);
                                    if (checkinGroup != null) {
                                        id = R.id.checkin_title;
                                        ImageView checkinTitle = (ImageView) view.findViewById(id);
                                        if (checkinTitle != null) {
                                            // The ID named group is looked up as an ordinary
                                            // ImageView, not as one of the ConstraintLayout
                                            // Groups.
                                            id = R.id.group;
                                            ImageView group = (ImageView) view.findViewById(id);
                                            if (group != null) {
                                                id = R.id.group_title;
                                                ImageView groupTitle = (ImageView) view.findViewById(id);
                                                if (groupTitle != null) {
                                                    id = R.id.new_message_notification;
                                                    ImageView newMessageNotification = (ImageView) view.findViewById(id);
                                                    if (newMessageNotification != null) {
                                                        id = R.id.quest;
                                                        ImageView quest = (ImageView) view.findViewById(id);
                                                        if (quest != null) {
                                                            id = R.id.quest_group;
                                                            Group questGroup = (Group) view.findViewById(id);
                                                            if (questGroup != null) {
                                                                id = R.id.quest_highlight;
                                                                SVGAImageView questHighlight = (SVGAImageView) view.findViewById(id);
                                                                if (questHighlight != null) {
                                                                    id = R.id.quest_title;
                                                                    ImageView questTitle = (ImageView) view.findViewById(id);
                                                                    if (questTitle != null) {
                                                                        id = R.id.rank_title;
                                                                        ImageView rankTitle = (ImageView) view.findViewById(id);
                                                                        if (rankTitle != null) {
                                                                            id = R.id.task;
                                                                            ImageView task = (ImageView) view.findViewById(id);
                                                                            if (task != null) {
                                                                                id = R.id.task_title;
                                                                                ImageView taskTitle = (ImageView) view.findViewById(id);
                                                                                if (taskTitle != null) {
                                                                                    id = R.id.toolbar_bg;
                                                                                    // No cast here, to match the plain View type of the
                                                                                    // toolbarBg field.
                                                                                    View toolbarBg = view.findViewById(id);
                                                                                    if (toolbarBg != null) {
                                                                                        id = R.id.trial_container;
                                                                                        ShadowLinearLayout trialContainer = (ShadowLinearLayout) view.findViewById(id);
                                                                                        if (trialContainer != null) {
                                                                                            id = R.id.trial_renew_action;
                                                                                            TextView trialRenewAction = (TextView) view.findViewById(id);
                                                                                            if (trialRenewAction != null) {
                                                                                                id = R.id.trial_tip_text;
                                                                                                TextView trialTipText = (TextView) view.findViewById(id);
                                                                                                if (trialTipText != null) {
                                                                                                    // Reached only when all 23 lookups succeed; the view
                                                                                                    // passed in is stored unchanged as the root.
                                                                                                    return new CampHomeToolbarBinding(view, campRank, challenge, challengeCount, challengeGroup, challengeNew, challengeTitle, checkin, checkinGroup, checkinTitle, group, groupTitle, newMessageNotification, quest, questGroup, questHighlight, questTitle, rankTitle, task, taskTitle, toolbarBg, trialContainer, trialRenewAction, trialTipText);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to this line. getResourceName turns the integer ID
        // into its package:type/name form, so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns exactly the view that was passed to bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The constructor stores whatever it receives without checks, so only bind makes sure that
     * every field is non-null and was found under the same root.
     */
    public CampHomeToolbarBinding(@NonNull View rootView, @NonNull ImageView campRank, @NonNull ImageView challenge, @NonNull RoundCornerButton challengeCount, @NonNull Group challengeGroup, @NonNull ImageView challengeNew, @NonNull ImageView challengeTitle, @NonNull ImageView checkin, @NonNull Group checkinGroup, @NonNull ImageView checkinTitle, @NonNull ImageView group, @NonNull ImageView groupTitle, @NonNull ImageView newMessageNotification, @NonNull ImageView quest, @NonNull Group questGroup, @NonNull SVGAImageView questHighlight, @NonNull ImageView questTitle, @NonNull ImageView rankTitle, @NonNull ImageView task, @NonNull ImageView taskTitle, @NonNull View toolbarBg, @NonNull ShadowLinearLayout trialContainer, @NonNull TextView trialRenewAction, @NonNull TextView trialTipText) {
        this.rootView = rootView;
        this.campRank = campRank;
        this.challenge = challenge;
        this.challengeCount = challengeCount;
        this.challengeGroup = challengeGroup;
        this.challengeNew = challengeNew;
        this.challengeTitle = challengeTitle;
        this.checkin = checkin;
        this.checkinGroup = checkinGroup;
        this.checkinTitle = checkinTitle;
        this.group = group;
        this.groupTitle = groupTitle;
        this.newMessageNotification = newMessageNotification;
        this.quest = quest;
        this.questGroup = questGroup;
        this.questHighlight = questHighlight;
        this.questTitle = questTitle;
        this.rankTitle = rankTitle;
        this.task = task;
        this.taskTitle = taskTitle;
        this.toolbarBg = toolbarBg;
        this.trialContainer = trialContainer;
        this.trialRenewAction = trialRenewAction;
        this.trialTipText = trialTipText;
    }
}
