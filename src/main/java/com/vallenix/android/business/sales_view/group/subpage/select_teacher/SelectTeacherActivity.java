package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.sales_view.SalesApis;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.ViewHelper;

/**
 * Picking the teacher of a content before buying it (/sales/group/selectTeacher): the teachers the
 * content offers, the one picked marked; a tap picks a teacher and hands its id back as "teacherId".
 */
public class SelectTeacherActivity extends BaseActivity {
    private static final int PAGE_SIZE = 50;

    @RequestParam
    long contentId;
    @RequestParam
    int contentType;

    private final List<SelectTeacher> teachers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.sales_select_teacher_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ViewHelper.inflate(parent, R.layout.sales_select_teacher_item, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SelectTeacher teacher = teachers.get(position);
                new ViewHelper(holder.itemView)
                        .setText(R.id.name, teacher.getName())
                        .setText(R.id.desc, teacher.getDesc())
                        .setVisibility(R.id.chosen, teacher.isChosen() ? View.VISIBLE : View.GONE)
                        .loadImage(R.id.avatar, teacher.getAvatar());
                holder.itemView.setOnClickListener(v -> choose(teacher));
            }

            @Override
            public int getItemCount() {
                return teachers.size();
            }
        };
        list.setAdapter(adapter);
        SalesApis.getService().getPreSelectTeacher(contentId, contentType, 0, PAGE_SIZE).subscribe(new RspObserver<List<SelectTeacher>>(this) {
            @Override
            public void onSuccess(List<SelectTeacher> data) {
                if (data != null) {
                    teachers.addAll(data);
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty).setVisibility(teachers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void choose(SelectTeacher teacher) {
        SalesApis.getService().preSelectTeacher(new SelectRequest(contentId, contentType, teacher.getId()))
                .subscribe(new RspObserver<SelectTeacherResult>(this) {
                    @Override
                    public void onSuccess(SelectTeacherResult result) {
                        ToastUtils.show("已选择" + result.getTeacherName());
                        setResult(RESULT_OK, new Intent().putExtra("teacherId", result.getTeacherId()));
                        finish();
                    }

                    @Override
                    public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<SelectTeacherResult> rsp) {
                        ToastUtils.show(rsp.getMsg());
                    }
                });
    }
}
