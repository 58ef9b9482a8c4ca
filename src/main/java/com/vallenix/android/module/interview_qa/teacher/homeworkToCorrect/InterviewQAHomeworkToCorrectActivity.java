/*
 * Lists the homework waiting for a teacher's correction and opens the correction screen for a
 * tapped row. onCreate builds the paged list inside mainContainer and connects it to a new
 * InterviewQAHomeworkToCorrectViewModel. The connecting adapter loads more pages via loadNextPage,
 * and onCreate then refreshes. Opening a row passes REQUEST_CODE, and when that screen returns
 * RESULT_OK the list is refreshed so the changed state is reloaded.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.Router;
import unnamed.PagingAdapter;
import unnamed.PagingListHelper;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.TimeFormatter;

@Route("/interview/qa/homework/to/correct")
public class InterviewQAHomeworkToCorrectActivity extends BaseActivity {
    @BindView
    LinearLayout mainContainer;

    private PagingListHelper<InterviewQAHomeworkToCorrect, Integer, HomeworkToCorrectViewHolder> homeworkAdapter =
            new PagingListHelper<>();


    @Override
    protected int getLayoutId() {
        return R.layout.interview_qa_activity_homework_to_correct_list;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        View list = homeworkAdapter.createView(getLayoutInflater(), mainContainer);
        RecyclerView recyclerView = list.findViewById(R.id.list_view);
        // With clipping off, rows scroll through the 10dp bottom padding set next, while the last
        // row can still come to rest above it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(10));
        mainContainer.addView(list);
        InterviewQAHomeworkToCorrectViewModel viewModel = new InterviewQAHomeworkToCorrectViewModel();
        homeworkAdapter.attach(this, viewModel, createAdapter(viewModel)).refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without RESULT_OK, leave the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                homeworkAdapter.refresh();
            }
        }
    }

    private PagingAdapter<InterviewQAHomeworkToCorrect, HomeworkToCorrectViewHolder> createAdapter(
            InterviewQAHomeworkToCorrectViewModel viewModel) {
        PagingAdapter.LoadMoreCallback dataSource = viewModel::loadNextPage;
        // Raw PagingAdapter, so getItem yields Object and the bind step casts it to
        // InterviewQAHomeworkToCorrect.
        return new PagingAdapter(dataSource) {

            @Override
            protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindHomeworkToCorrect((HomeworkToCorrectViewHolder) holder, position);
            }

            @Override
            protected RecyclerView.ViewHolder createItemViewHolder(
                    @NonNull ViewGroup parent, int viewType) {
                return createHomeworkToCorrectViewHolder(parent, viewType);
            }

            protected HomeworkToCorrectViewHolder createHomeworkToCorrectViewHolder(
                    @NonNull ViewGroup parent, int viewType) {
                return new HomeworkToCorrectViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_qa_item_homework_to_correct, parent,
                                false));
            }

            protected void bindHomeworkToCorrect(@NonNull HomeworkToCorrectViewHolder holder, int position) {
                InterviewQAHomeworkToCorrect homework = (InterviewQAHomeworkToCorrect) getItem(position);
                // The avatar is cropped to a circle, and the default avatar drawable is shown as
                // the placeholder until the image loads.
                ImageLoader.with(holder.avatarView).load(homework.getStudent().getAvatarUrl())
                        .apply(new ImageOptions().circleCrop().placeholder(R.drawable.interview_qa_avatar_default))
                        .into(holder.avatarView);
                holder.nickNameView.setText(homework.getStudent().getNickName());
                holder.homeworkNameView.setText(homework.getInterviewQuiz().getTitle());
                // Only the bare question count is shown here, unlike the student list, which
                // appends a character.
                holder.questionNumberView.setText(
                        String.valueOf(homework.getInterviewQuiz().getTotalQuestionNum()));
                // remainCorrectTime goes through TimeFormatter.formatRemainTime rather than the
                // plain format used for the student publish time.
                holder.remainTimeView.setText(TimeFormatter.formatRemainTime(homework.getRemainCorrectTime()));
                holder.itemView.setOnClickListener(v -> {
                    // The exerciseId parameter identifies the homework to correct, and requestCode
                    // routes the result back to onActivityResult.
                    Router.getInstance().open(getActivity(),
                            new RouteRequest.Builder().path("/interview/qa/teacher/correction").
                                    addParam("exerciseId", homework.getExerciseId()).requestCode(REQUEST_CODE).build());
                });
            }
        };
    }

    /**
     * Row holder whose five views are filled by the generated binding when ButterKnife.bind runs
     * in its constructor.
     */
    static class HomeworkToCorrectViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView avatarView;
        @BindView
        TextView nickNameView;
        @BindView
        TextView homeworkNameView;
        @BindView
        TextView questionNumberView;
        @BindView
        TextView remainTimeView;


        public HomeworkToCorrectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by the route request and onActivityResult; the two must match for the list to refresh
     * after a correction.
     */
    private static final int REQUEST_CODE = 200;
}
