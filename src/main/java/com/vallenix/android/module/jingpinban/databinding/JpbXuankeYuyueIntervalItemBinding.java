/*
 * Binds R.layout.jpb_xuanke_yuyue_interval_item, which holds three RecyclerViews and three
 * included copies of the conflict-lecture layout. bind looks up six ids in a fixed order and hands
 * each included copy straight to JpbXuankeYuyueConflictLectureBinding.bind with that copy's root.
 * Because of this, inner ids repeated across the three copies resolve to the views of the right
 * copy. JpbXuankeYuyueActivityBinding.bind in turn calls bind here for its intervals_item view.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeYuyueIntervalItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Each conflict-lecture field is a separate binding over its own copy; the three share a class
     * but no views.
     */
    @NonNull
    public final JpbXuankeYuyueConflictLectureBinding afternoonConflictLecture;
    @NonNull
    public final RecyclerView afternoonList;
    @NonNull
    public final JpbXuankeYuyueConflictLectureBinding morningConflictLecture;
    @NonNull
    public final RecyclerView morningList;
    @NonNull
    public final JpbXuankeYuyueConflictLectureBinding nightConflictLecture;
    @NonNull
    public final RecyclerView nightList;

    public JpbXuankeYuyueIntervalItemBinding(
            @NonNull
            LinearLayout rootLayout,
            @NonNull
            JpbXuankeYuyueConflictLectureBinding afternoonConflictLecture,
            @NonNull
            RecyclerView afternoonList,
            @NonNull
            JpbXuankeYuyueConflictLectureBinding morningConflictLecture,
            @NonNull
            RecyclerView morningList,
            @NonNull
            JpbXuankeYuyueConflictLectureBinding nightConflictLecture,
            @NonNull
            RecyclerView nightList
    ) {
        this.rootLayout = rootLayout;
        this.afternoonConflictLecture = afternoonConflictLecture;
        this.afternoonList = afternoonList;
        this.morningConflictLecture = morningConflictLecture;
        this.morningList = morningList;
        this.nightConflictLecture = nightConflictLecture;
        this.nightList = nightList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueIntervalItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueIntervalItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the LinearLayout root is returned; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_interval_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueIntervalItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Outer ids are checked in pairs, afternoon, then morning, then night; the first null
        // breaks out with id still holding that id.
        missingId: {
            id = R.id.afternoon_conflict_lecture;
            View afternoonConflictLecture = rootView.findViewById(id);
            if (afternoonConflictLecture == null) {
                break missingId;
            }
            // The nested copy is bound before afternoon_list is looked up, so a missing inner view
            // here throws an error naming the inner id, and the later outer ids are never checked.
            JpbXuankeYuyueConflictLectureBinding binding_afternoonConflictLecture = JpbXuankeYuyueConflictLectureBinding.bind(afternoonConflictLecture);

            id = R.id.afternoon_list;
            RecyclerView afternoonList = rootView.findViewById(id);
            if (afternoonList == null) {
                break missingId;
            }

            id = R.id.morning_conflict_lecture;
            View morningConflictLecture = rootView.findViewById(id);
            if (morningConflictLecture == null) {
                break missingId;
            }
            // The morning copy is bound through its own root, so its action_btn and other inner
            // ids are not confused with the afternoon copy's.
            JpbXuankeYuyueConflictLectureBinding binding_morningConflictLecture = JpbXuankeYuyueConflictLectureBinding.bind(morningConflictLecture);

            id = R.id.morning_list;
            RecyclerView morningList = rootView.findViewById(id);
            if (morningList == null) {
                break missingId;
            }

            id = R.id.night_conflict_lecture;
            View nightConflictLecture = rootView.findViewById(id);
            if (nightConflictLecture == null) {
                break missingId;
            }
            JpbXuankeYuyueConflictLectureBinding binding_nightConflictLecture = JpbXuankeYuyueConflictLectureBinding.bind(nightConflictLecture);

            id = R.id.night_list;
            RecyclerView nightList = rootView.findViewById(id);
            if (nightList == null) {
                break missingId;
            }

            // Reached only after all six outer lookups and three nested binds succeed; the root
            // must be a LinearLayout.
            return new JpbXuankeYuyueIntervalItemBinding((LinearLayout) rootView,
                    binding_afternoonConflictLecture, afternoonList, binding_morningConflictLecture,
                    morningList, binding_nightConflictLecture, nightList);
        }
        // Names only a missing outer id; missing inner ids are reported by the nested bind
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
