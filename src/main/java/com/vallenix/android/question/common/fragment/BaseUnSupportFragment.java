package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.QuestionViewModel;

/** The page of a question this version can't show: it says so. */
public abstract class BaseUnSupportFragment extends Fragment {

    public static Bundle createArgs(long qid, String tiCourse) {
        return BaseChoiceFragment.createArgs(qid, tiCourse);
    }

    public abstract QuestionViewModel getViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("当前版本不支持此题型，请升级到最新版本");
        return view;
    }
}
