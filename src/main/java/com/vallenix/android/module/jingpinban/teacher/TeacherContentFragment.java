package com.vallenix.android.module.jingpinban.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbTeacherContentFragmentBinding;

/** One teacher's page of a premium class's teachers: the name, brief and introduction. */
public class TeacherContentFragment extends Fragment {

    public static TeacherContentFragment newInstance(int lectureId, Teacher teacher) {
        Bundle args = new Bundle();
        args.putInt("lectureId", lectureId);
        args.putParcelable("teacher", teacher);
        TeacherContentFragment fragment = new TeacherContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = JpbTeacherContentFragmentBinding.inflate(inflater, container, false).getRoot();
        Teacher teacher = requireArguments().getParcelable("teacher");
        if (teacher != null) {
            ((TextView) root.findViewById(R.id.teacher_name)).setText(teacher.getName());
            ((TextView) root.findViewById(R.id.teacher_brief)).setText(teacher.getBrief());
            ((TextView) root.findViewById(R.id.teacher_desc)).setText(teacher.getDesc());
        }
        return root;
    }
}
