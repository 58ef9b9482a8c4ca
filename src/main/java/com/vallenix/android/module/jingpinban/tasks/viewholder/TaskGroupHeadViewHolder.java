/*
 * Renders the header row of a task-group list in a RecyclerView. The holder inflates one header
 * layout. bind looks up a UIConfig by task type to choose the top background, the title colour and
 * the title's vertical bias, then fills in the type name and the title. bindType is a shorthand
 * that uses one string as both type name and title.
 */
package com.vallenix.android.module.jingpinban.tasks.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import unnamed.ViewHelper;

/**
 * 学习任务 TaskGroup 列表头
 */
public class TaskGroupHeadViewHolder extends RecyclerView.ViewHolder {

    public TaskGroupHeadViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself, while passing
        // parent still lets the root's layout params be resolved against it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_group_header_view, parent, false));
    }

    public void bindType(int type, String name) {
        bind(type, name, name);
    }

    public void bind(int type, String name, String title) {
        // Unknown types fall back to SetCustom styling: type 5 matches no entry, so it gets the
        // custom background and the 0xFFFF7641 title colour.
        UIConfig uiConfig = UIConfig.of(type);
        ViewHelper helper = new ViewHelper(itemView);

        helper.setBackgroundResource(R.id.top_bg, uiConfig.bgResId);
        helper.setText(R.id.task_type_name, name);
        // 只有 SetCustom 类型显示类型名
        helper.setVisible(R.id.task_type_name, type == 199);
        helper.setTextColor(R.id.task_name, uiConfig.titleColor);
        helper.setText(R.id.task_name, title);
        View titleView = itemView.findViewById(R.id.task_name);
        ((ConstraintLayout.LayoutParams) titleView.getLayoutParams()).verticalBias = uiConfig.verticalBias;
        titleView.setLayoutParams(titleView.getLayoutParams());
    }

    /**
     * Styling table keyed by taskType. titleColor is an ARGB int, and verticalBias is the title's
     * ConstraintLayout vertical bias, which is 0.62 in every entry.
     */
    public enum UIConfig {
        SetCustom(199, R.drawable.jpb_task_set_detail_top_custom, 0xFFFF7641, 0.62f),
        PrimeEvaluation(10, R.drawable.jpb_group_prime_evaluation, 0xFFDA59FF, 0.62f),
        SetLive(101, R.drawable.jpb_task_set_detail_top_live, 0xFFFB523B, 0.62f),
        SetJilei(102, R.drawable.jpb_task_set_detail_top_jilei, 0xFFFF9100, 0.62f),
        SetYuxi(103, R.drawable.jpb_task_set_detail_top_yuxi, 0xFFFF7F5C, 0.62f),
        SetInterviewPractice(104, R.drawable.jpb_task_set_detail_top_interview_practice, 0xFFFF9100, 0.62f);

        public final int taskType;
        public final int bgResId;
        public final int titleColor;
        public final float verticalBias;

        UIConfig(int taskType, int bgResId, int titleColor, float verticalBias) {
            this.taskType = taskType;
            this.bgResId = bgResId;
            this.titleColor = titleColor;
            this.verticalBias = verticalBias;
        }

        /**
         * A linear scan in declaration order returns the first entry whose taskType matches; all
         * six taskType values differ, so at most one can match.
         */
        public static UIConfig of(int taskType) {
            for (UIConfig item : values()) {
                if (item.taskType == taskType) {
                    return item;
                }
            }
            return SetCustom;
        }
    }
}
