/*
 * Shows a paged list of exercise submissions for a teacher, in one of four modes chosen by the
 * routed dataType. The mode decides the title, whether the title bar gets a button that opens the
 * matching history list, and which data the data source loads. PageController builds the list
 * view, which is added to mainContainer, and then drives loading through the data source and the
 * adapter. Tapping a row opens the correction screen with request code 200. A successful return
 * from that screen refreshes the list.
 */
package com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;

import com.vallenix.android.servant.R;
import unnamed.ExerciseToCorrectDataSource;
import unnamed.ImageLoader;
import unnamed.PageController;
import unnamed.RecyclerAdapter;
import unnamed.ImageOptions;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.TimeFormatter;

public class InterviewQAExerciseToCorrectActivity extends BaseActivity {

    // 0,待批改 1,批改历史  2,名师点评 3,点评历史
    @RequestParam
    private int dataType;

    @BindView
    LinearLayout mainContainer;
    @BindView
    TitleBar titleBar;

    /**
     * Shared between onCreate, which sets it up and does the first load, and onActivityResult,
     * which reloads after a correction.
     */
    private PageController<InterviewQAExerciseToCorrect, Integer, HomeworkToCorrectViewHolder> listController = new PageController<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Modes 0 and 2 get a right-hand button that opens their history mode (1 and 3). Modes 1
        // and 3 only set a title. Any other value leaves the title bar as the layout defines it.
        if (dataType == 0) {
            titleBar.setTitle(getString(R.string.interview_qa_homework_to_be_correct));
            titleBar.setRightText("批改历史");
            titleBar.setListener(new TitleBar.TitleBarListener() {
                @Override
                public void onRightClick() {
                    // Opens the history list by routing with dataType 1 on the same route.
                    Router.getInstance().open(InterviewQAExerciseToCorrectActivity.this.getActivity(),
                            new RouteRequest.RouteRequestBuilder().uri("/interview/qa/homework/to/correct")
                                    .addParam("dataType", 1).build());
                }
            });
        } else if (dataType == 2) {
            titleBar.setTitle("名师点评");
            titleBar.setRightText("点评历史");
            titleBar.setListener(new TitleBar.TitleBarListener() {
                @Override
                public void onRightClick() {
                    // Opens the review history by routing to the remark list with dataType 3.
                    Router.getInstance().open(InterviewQAExerciseToCorrectActivity.this.getActivity(),
                            new RouteRequest.RouteRequestBuilder().uri("/interview/qa/famous/teacher/remark/list")
                                    .addParam("dataType", 3).build());
                }
            });
        } else if (dataType == 1) {
            titleBar.setTitle("批改历史");
        } else if (dataType == 3) {
            titleBar.setTitle("点评历史");
        }

        View listView = listController.createView(getLayoutInflater(), mainContainer);
        RecyclerView recyclerView = listView.findViewById(R.id.list_view);
        // Turning off clipping and adding 10dp of bottom padding lets items scroll through the
        // padding area, so the last row stops 10dp above the bottom edge instead of being cut off.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(10));
        mainContainer.addView(listView);
        // The data source takes dataType, so this one screen can load any of the four lists.
        ExerciseToCorrectDataSource dataSource = new ExerciseToCorrectDataSource(dataType);
        // init must run before refresh(). The refresh() call here starts the first page load.
        listController.init(this, dataSource, createAdapter(dataSource)).refresh();
    }

    private RecyclerAdapter<InterviewQAExerciseToCorrect, HomeworkToCorrectViewHolder> createAdapter(ExerciseToCorrectDataSource dataSource) {
        // The adapter is given the data source's loadMore so it can ask for the next page as the
        // list scrolls.
        return new RecyclerAdapter<InterviewQAExerciseToCorrect, HomeworkToCorrectViewHolder>(dataSource::loadMore) {
            @Override
            public HomeworkToCorrectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates with attachToRoot false because RecyclerView attaches the row view
                // itself.
                return new HomeworkToCorrectViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.interview_qa_item_homework_to_correct, parent, false));
            }

            @Override
            public void onBindViewHolder(HomeworkToCorrectViewHolder viewHolder, int position) {
                InterviewQAExerciseToCorrect correct = getItem(position);
                // The avatar is cropped to a circle and shows the default avatar drawable as a
                // placeholder.
                ImageLoader.with(viewHolder.avatarView).load(correct.getStudent().getAvatarUrl())
                        .apply(new ImageOptions().circleCrop().placeholder(R.drawable.user_avatar_default))
                        .into(viewHolder.avatarView);
                viewHolder.nickNameView.setText(correct.getStudent().getNickName());
                viewHolder.homeworkNameView.setText(correct.getInterviewQuiz().getTitle());
                // The count is turned into a String because setText with an int would treat the
                // number as a string resource id.
                viewHolder.questionNumberView.setText(String.valueOf(correct.getInterviewQuiz().getTotalQuestionNum()));
                viewHolder.remainTimeView.setText(TimeFormatter.formatRemainTime(correct.getRemainCorrectTime()));
                // The click listener is set again on every bind so that a recycled holder opens
                // the item now shown at this position, not the one it showed before.
                viewHolder.itemView.setOnClickListener(v -> openCorrection(correct, v));
            }

            private void openCorrection(InterviewQAExerciseToCorrect exerciseToCorrect, View v) {
                // Request code 200 is the code that onActivityResult checks before reloading the
                // list.
                Router.getInstance().open(InterviewQAExerciseToCorrectActivity.this.getActivity(),
                        new RouteRequest.RouteRequestBuilder().uri("/interview/qa/teacher/correction")
                                .addParam("exerciseId", exerciseToCorrect.getExerciseId()).requestCode(200).build());
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_activity_homework_to_correct_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 200 reloads the list. A cancelled correction leaves the
        // current items as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            listController.refresh();
        }
    }

    /**
     * The fields are package-visible so that its generated binding class can assign them.
     */
    static class HomeworkToCorrectViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView avatarView;

        @BindView
        TextView homeworkNameView;

        @BindView
        TextView nickNameView;

        @BindView
        TextView questionNumberView;

        @BindView
        TextView remainTimeView;

        public HomeworkToCorrectViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, through the generated view-holder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
