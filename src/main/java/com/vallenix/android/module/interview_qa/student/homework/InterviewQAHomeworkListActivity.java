/*
 * Shows the student's interview Q&A homework as a paged, scrolling list and opens an exercise when
 * a row is tapped. onCreate builds the list view from PagingListHelper and adds it to the bound
 * container. It then creates a view model with the route's kePrefix, attaches an adapter whose
 * load-more callback is the view model's loadNextPage, and refreshes to request the first page.
 * The anonymous adapter inflates row holders and fills each row from the item at its position,
 * mapping the numeric status to a label and a color.
 */
package com.vallenix.android.module.interview_qa.student.homework;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.HashMap;

import unnamed.EventLogger;
import unnamed.ListItemDecoration;
import unnamed.Router;
import unnamed.PagingAdapter;
import unnamed.PagingListHelper;
import com.vallenix.android.servant.R;
import unnamed.TimeFormatter;

/**
 * The kePrefix path segment is injected into the kePrefix field. It is used both for the view
 * model's host URL and for the exercise route built on tap.
 */
@Route("/{kePrefix}/interview/qa/homework/list")
public class InterviewQAHomeworkListActivity extends BaseActivity {
    @BindView
    LinearLayout mainContainer;
    @PathVariable
    String kePrefix;

    private PagingListHelper<InterviewQAHomework, Integer, HomeworkItemViewHolder> homeworkAdapter = new PagingListHelper<>();


    @Override
    protected int getLayoutId() {
        return R.layout.interview_qa_activity_homework_list;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The list is inflated against mainContainer but added to it only after the item
        // decoration has been set.
        View list = homeworkAdapter.createView(getLayoutInflater(), mainContainer);
        RecyclerView recyclerView = list.findViewById(R.id.list_view);
        recyclerView.addItemDecoration(new ListItemDecoration(this));
        mainContainer.addView(list);
        InterviewQAHomeworkViewModel viewModel = new InterviewQAHomeworkViewModel(kePrefix);
        // attach returns the helper, so refresh is chained to request the first page once the
        // adapter and view model are connected.
        homeworkAdapter.attach(this, viewModel, createAdapter(viewModel)).refresh();
    }

    private PagingAdapter<InterviewQAHomework, HomeworkItemViewHolder> createAdapter(
            InterviewQAHomeworkViewModel viewModel) {
        // The adapter asks for more rows through this method reference, so paging requests go
        // through the view model.
        PagingAdapter.LoadMoreCallback dataSource = viewModel::loadNextPage;
        // Raw PagingAdapter type, so getItem returns Object and the bind step casts it back to
        // InterviewQAHomework.
        return new PagingAdapter(dataSource) {

            @Override
            protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cast holds because createItemViewHolder in this adapter only creates
                // HomeworkItemViewHolder instances.
                bindHomeworkItem((HomeworkItemViewHolder) holder, position);
            }

            @Override
            protected RecyclerView.ViewHolder createItemViewHolder(
                    @NonNull ViewGroup parent, int viewType) {
                return createHomeworkItemViewHolder(parent, viewType);
            }

            protected HomeworkItemViewHolder createHomeworkItemViewHolder(
                    @NonNull ViewGroup parent, int viewType) {
                return new HomeworkItemViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_qa_item_homework, parent,
                                false));
            }

            protected void bindHomeworkItem(@NonNull HomeworkItemViewHolder holder, int position) {
                InterviewQAHomework homework = (InterviewQAHomework) getItem(position);
                // Shows the quiz's total question count followed by the character 题; for example,
                // a count of 12 becomes 12题.
                holder.questionNumberView.setText(
                        String.format("%s题", homework.getInterviewQuiz().getTotalQuestionNum()));
                holder.titleView.setText(homework.getInterviewQuiz().getTitle());
                // The quiz start time, passed through TimeFormatter, is shown after a publish-time
                // label.
                holder.timeView
                        .setText(String.format("发布时间：%s", TimeFormatter.format(homework.getInterviewQuiz().getStartTime())));
                // Statuses -10, 0 and 1 share the unfinished label in red. Status 2 (uploading), 5
                // (transcoding) and 3 (waiting for correction) use blue, and 4 (completed) uses
                // gray.
                switch (homework.getStatus()) {
                    case -10:
                    case 0:
                    case 1:
                        holder.statusView.setText("未完成");
                        holder.statusView.setTextColor(
                                getResources().getColor(R.color.interview_qa_unfinished_red));
                        break;
                    case 2:
                        holder.statusView.setText("上传中");
                        holder.statusView.setTextColor(
                                getResources().getColor(R.color.fb_blue));
                        break;
                    case 5:
                        holder.statusView.setText("转码中");
                        holder.statusView.setTextColor(
                                getResources().getColor(R.color.fb_blue));
                        break;
                    case 3:
                        holder.statusView.setText("等待批改");
                        holder.statusView.setTextColor(
                                getResources().getColor(R.color.fb_blue));
                        break;
                    case 4:
                        holder.statusView.setText("已完成");
                        holder.statusView.setTextColor(
                                getResources().getColor(R.color.interview_qa_time_gray));
                        break;
                }
                // The listener captures this row's homework, so rebinding a recycled holder
                // replaces it with a listener for the new item. A tap logs an event carrying the
                // status as a string, then opens the exercise route built from kePrefix and the
                // exercise id.
                holder.itemView.setOnClickListener(v -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", String.valueOf(homework.getStatus()));
                    EventLogger.getInstance().trackEvent(getActivity(), "10014004", map);
                    Router.getInstance().open(getActivity(),
                            String.format("/%s/mnms/student/exercise/%s", kePrefix, homework.getExerciseId()));
                });
            }
        };
    }


    /**
     * Row holder. ButterKnife.bind in its constructor runs the generated binding, which fills the
     * four text views, so they are usable as soon as the holder exists.
     */
    static class HomeworkItemViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView questionNumberView;
        @BindView
        TextView titleView;
        @BindView
        TextView statusView;
        @BindView
        TextView timeView;

        public HomeworkItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
