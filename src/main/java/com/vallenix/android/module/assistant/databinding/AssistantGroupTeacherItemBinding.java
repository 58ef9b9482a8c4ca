/*
 * Holds typed references to the root and seven children of the assistant_group_teacher_item
 * layout: four text views, a ShadowImageView avatar, a plain background view and a ShadowButton.
 * Both inflate methods hand the inflated root to bind, which resolves each child by id in a fixed
 * order and builds the binding only if all seven exist. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.ui.shadow.ShadowImageView;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupTeacherItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tag;

    @NonNull
    public final ShadowImageView teacherAvatar;

    @NonNull
    public final TextView teacherBrief;

    /**
     * The only child typed as plain View; bind fetches it without a cast, so its class in the
     * layout may change freely.
     */
    @NonNull
    public final View teacherContentBg;

    @NonNull
    public final TextView teacherName;

    @NonNull
    public final TextView title;

    @NonNull
    public final ShadowButton topActionBtn;

    /**
     * Takes the views as given; only bind checks them first, so direct callers must pass real
     * views to keep the non-null promise.
     */
    public AssistantGroupTeacherItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tag, @NonNull ShadowImageView teacherAvatar,
            @NonNull TextView teacherBrief, @NonNull View teacherContentBg,
            @NonNull TextView teacherName, @NonNull TextView title,
            @NonNull ShadowButton topActionBtn) {
        this.rootView = rootView;
        this.tag = tag;
        this.teacherAvatar = teacherAvatar;
        this.teacherBrief = teacherBrief;
        this.teacherContentBg = teacherContentBg;
        this.teacherName = teacherName;
        this.title = title;
        this.topActionBtn = topActionBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistantGroupTeacherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistantGroupTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.assistant_group_teacher_item, parent, false);
        // Attaching here rather than through the inflater means the method always returns the
        // inflated root, never parent; parent must be non-null in this case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssistantGroupTeacherItemBinding bind(@NonNull View rootView) {
        int id;
        // The seven lookups run in the order tag, teacher_avatar, teacher_brief,
        // teacher_content_bg, teacher_name, title, top_action_btn; for example, with teacher_brief
        // missing, two succeed, id stays R.id.teacher_brief, and that is the name reported even if
        // top_action_btn is also missing.
        missingId: {
            id = R.id.tag;
            TextView tag = (TextView) rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.teacher_avatar;
            ShadowImageView teacherAvatar = (ShadowImageView) rootView.findViewById(id);
            if (teacherAvatar == null) {
                break missingId;
            }

            id = R.id.teacher_brief;
            TextView teacherBrief = (TextView) rootView.findViewById(id);
            if (teacherBrief == null) {
                break missingId;
            }

            id = R.id.teacher_content_bg;
            View teacherContentBg = rootView.findViewById(id);
            if (teacherContentBg == null) {
                break missingId;
            }

            id = R.id.teacher_name;
            TextView teacherName = (TextView) rootView.findViewById(id);
            if (teacherName == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_action_btn;
            ShadowButton topActionBtn = (ShadowButton) rootView.findViewById(id);
            if (topActionBtn == null) {
                break missingId;
            }

            return new AssistantGroupTeacherItemBinding((ConstraintLayout) rootView, tag,
                    teacherAvatar, teacherBrief, teacherContentBg, teacherName, title, topActionBtn);
        }
        // Reached only by a break, so id is always the failed lookup; its resource name is
        // appended to a fixed prefix and thrown as a NullPointerException rather than returning
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
