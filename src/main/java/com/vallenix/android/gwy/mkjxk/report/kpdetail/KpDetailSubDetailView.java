/*
 * Renders the second-level knowledge-point section of an analysis report as a title plus one row
 * per third-level point. Each row shows its suggestion text and, when the point has wrongly
 * answered questions, a horizontal strip of question numbers. Selecting a number marks it in
 * WrongQuestionAdapter, redraws the affected rows, and calls back into KpDetailViewHolder to show
 * that question's right answer, user answer and analysis. The go button sends every question id of
 * the point, plus the selected one, to the router. JamReportExtra and the province list are read
 * from the activity's ReportViewModel at construction and decide which route opens.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportKpDetail;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.data.KeyPointLevel3;
import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

import java.util.function.Function;
import unnamed.ReportViewModel;
import unnamed.Province;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UbbExpandHelper;
import unnamed.ViewHelper;
import androidx.lifecycle.ViewModelProviders;

/**
 * 知识点详情列表页二级页面视图
 */

public class KpDetailSubDetailView {

    @BindView
    TextView reviewAdviceTitleTxt;

    @BindView
    RecyclerView recyclerView;

    private FbActivity activity;

    /**
     * Read once in the constructor; its isExercise flag picks the route in openSolution.
     */
    JamReportExtra reportExtra;

    /**
     * Read once in the constructor; openSolution uses only its first entry, so the jam route needs
     * at least one province.
     */
    List<Province> provinceList;

    /**
     * Inflating with parent as root attaches the layout to parent, which is why the views are then
     * bound by searching parent.
     */
    public KpDetailSubDetailView(FbActivity activity, ViewGroup parent) {
        LayoutInflater.from(activity).inflate(R.layout.mkds_kp_content_sub_detail_view, parent);
        ButterKnife.bind(this, parent);
        this.activity = activity;
        ReportViewModel reportModel = ViewModelProviders.of(activity).get(ReportViewModel.class);
        reportExtra = reportModel.getJamReportExtra();
        provinceList = reportModel.getProvinces();
    }

    /**
     * A fresh adapter is built on each call, so rebinding replaces the old rows rather than adding
     * to them. keyPointLevel3s must be non-null because getItemCount reads its size.
     */
    public void bind(AnalysisReportKpDetail analysisReportKpDetail) {
        reviewAdviceTitleTxt.setText(String.format(activity.getString(R.string.mkds_keypoint_detail1),
                analysisReportKpDetail.keyPointLevel2.keypointName));
        KpDetailAdapter kpDetailAdapter = new KpDetailAdapter(analysisReportKpDetail.keyPointLevel3s);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(kpDetailAdapter);
        // With nested scrolling off, the enclosing scroll container moves this list along with the
        // page.
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Single view type: every row is a KpDetailViewHolder bound to the third-level point at the
     * same position.
     */
    public class KpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<KeyPointLevel3> levels;

        public KpDetailAdapter(List<KeyPointLevel3> keyPointLevel3s) {
            this.levels = keyPointLevel3s;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KpDetailViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((KpDetailViewHolder) holder).bind(levels.get(position));
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }
    }

    public class KpDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView kpTitleTxt;

        @BindView
        View wrongQuestionContainer;

        @BindView
        TextView wrongQuestionGo;

        @BindView
        RecyclerView wrongQuestionListRecy;

        @BindView
        View wrongQuestionMoreCover;

        @BindView
        View wrongReasonContainer;

        @BindView
        TextView rightAnswer;

        @BindView
        TextView myAnswer;

        @BindView
        ImageView questionCommentExpand;

        @BindView
        View questionCommentContainer;

        @BindView
        UbbView questionCommentContent;

        @BindView
        View questionCommentCover;

        @BindView
        ImageView promoteAdviceExpand;

        @BindView
        UbbView promoteAdviceContent;

        @BindView
        View promoteAdviceCover;

        @BindView
        ViewGroup promoteAdviceContainer;

        public KpDetailViewHolder(ViewGroup parent) {
            super(ViewHelper.inflate(parent, R.layout.mkds_kp_content_sub_detail_item, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Title and suggestion are reset on every bind because holders are recycled between
         * points. bindWrongQuestions then rebuilds the question strip.
         */
        public void bind(KeyPointLevel3 level) {
            kpTitleTxt.setText(level.keypointName);
            UbbExpandHelper.render(level.suggestion, promoteAdviceContainer, promoteAdviceContent, promoteAdviceExpand, promoteAdviceCover, R.color.mkds_color_3c464f, 5);
            bindWrongQuestions(level);
        }


        private void bindWrongQuestions(KeyPointLevel3 level) {
            // A null or empty list hides the whole wrong-question block and skips the answer area.
            if (level.questionAnalyses == null || level.questionAnalyses.size() <= 0) {
                wrongQuestionContainer.setVisibility(View.GONE);
                return;
            }
            wrongQuestionContainer.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(wrongQuestionListRecy.getContext(), LinearLayoutManager.HORIZONTAL, false);
            wrongQuestionListRecy.setLayoutManager(linearLayoutManager);
            List<KeyPointLevel3.QuestionAnalysis> questionAnalyses = level.questionAnalyses;
            // Every flag is cleared and then the first is set, which matches the new adapter,
            // whose selectedIndex starts at 0. Without the reset, a flag left over from an earlier
            // bind would draw a second selected row.
            for (KeyPointLevel3.QuestionAnalysis q : questionAnalyses) {
                q.localIsSelect = false;
            }
            questionAnalyses.get(0).localIsSelect = true;
            // 错题数据
            WrongQuestionAdapter adapter = new WrongQuestionAdapter(questionAnalyses);
            adapter.setSelectListener(index -> onWrongQuestionSelected(adapter, linearLayoutManager, index));
            wrongQuestionListRecy.setAdapter(adapter);
            // The answer area starts on the first question, in step with the preselected row.
            bindAnswers(questionAnalyses.get(0));
            // 遮挡层处理
            wrongQuestionListRecy.clearOnScrollListeners();
            wrongQuestionListRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 8 questions and position 4 the last fully visible, 4 < 7, so
                    // the more-cover stays visible. Once position 7 is fully shown, the cover is
                    // hidden.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < questionAnalyses.size() - 1) {
                        wrongQuestionMoreCover.setVisibility(View.VISIBLE);
                    } else {
                        wrongQuestionMoreCover.setVisibility(View.GONE);
                    }
                }
            });
            wrongQuestionGo.setOnClickListener(v -> onGoClick(adapter, v));
        }

        /**
         * Returns Void because the listener type is Function<Integer, Void>. If the tapped item is
         * the last fully visible one but not the final item, the list scrolls one further to
         * reveal the next. For example, with 5 items and item 3 at the edge, tapping 3 scrolls to
         * 4, but tapping 4 does not scroll.
         */
        private Void onWrongQuestionSelected(WrongQuestionAdapter adapter, LinearLayoutManager linearLayoutManager, Integer index) {
            bindAnswers(adapter.getQuestionAnalyses().get(index));
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == index && index != adapter.getItemCount() - 1) {
                wrongQuestionListRecy.scrollToPosition(index + 1);
            }
            return null;
        }

        /**
         * Opens the solution screen for the question currently selected in the adapter, passing
         * the ids of the whole list along with that question's id.
         */
        private void onGoClick(WrongQuestionAdapter adapter, View v) {
            if (adapter.getQuestionAnalyses() != null && adapter.getQuestionAnalyses().size() >= 0) {
                int selectedIndex = adapter.getSelectedIndex();
                openSolution(adapter.getQuestionAnalyses(), adapter.getQuestionAnalyses().get(selectedIndex).questionId);
            }
        }

        /**
         * Maps a numeric option string to a capital letter by offset from 'A': "0" gives "A", "2"
         * gives "C". Input that Integer.valueOf rejects, such as "0,1", is returned unchanged.
         */
        private String toLetter(String number) {
            try {
                return "" + (char) (65 + Integer.valueOf(number));
            } catch (Exception e) {
                return number;
            }
        }

        /**
         * Each line is a label in one color, followed by the lettered answer in a second color
         * only when the answer is non-empty; an empty answer leaves just the label.
         */
        private void bindAnswers(KeyPointLevel3.QuestionAnalysis questionAnalysis) {
            SpanUtils rightAnswerSpan = new SpanUtils();
            rightAnswerSpan.append(activity.getString(R.string.mkds_right_answer)).setForegroundColor(activity.getResources().getColor(R.color.mkds_color_333333));
            if (!TextUtils.isEmpty(questionAnalysis.rightAnswer)) {
                rightAnswerSpan.append(toLetter(questionAnalysis.rightAnswer)).setForegroundColor(activity.getResources().getColor(R.color.mkds_color_1b0000));
            }
            rightAnswer.setText(rightAnswerSpan.create());

            SpanUtils myAnswerSpan = new SpanUtils();
            myAnswerSpan.append(activity.getString(R.string.mkds_my_answer)).setForegroundColor(activity.getResources().getColor(R.color.mkds_color_333333));
            if (!TextUtils.isEmpty(questionAnalysis.userAnswer)) {
                myAnswerSpan.append(toLetter(questionAnalysis.userAnswer)).setForegroundColor(activity.getResources().getColor(R.color.mkds_color_002624));
            }
            myAnswer.setText(myAnswerSpan.create());


            // The analysis goes through the same expand helper as the suggestion, but with its own
            // color and numeric argument.
            UbbExpandHelper.render(questionAnalysis.analysis, questionCommentContainer, questionCommentContent, questionCommentExpand, questionCommentCover, R.color.mkds_color_636b72, 10);

        }

    }

    public class WrongQuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView index;

        @BindView
        View bg;

        @BindView
        View iconQuestionSelect;

        public WrongQuestionViewHolder(ViewGroup parent) {
            super(ViewHelper.inflate(parent, R.layout.mkds_kp_content_wrong_question_item, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(KeyPointLevel3.QuestionAnalysis questionAnalysis, int position, Function<Integer, Void> selectListener) {
            // questionIndex is zero-based, so index 0 is shown as "1".
            index.setText(String.valueOf(questionAnalysis.questionIndex + 1));
            index.setSelected(questionAnalysis.localIsSelect);
            bg.setSelected(questionAnalysis.localIsSelect);
            // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same size
            // whether selected or not.
            iconQuestionSelect.setVisibility(questionAnalysis.localIsSelect ? View.VISIBLE : View.INVISIBLE);
            // The position captured here is the one at bind time, and the click hands it to
            // selectListener, which is WrongQuestionAdapter.onItemSelected.
            itemView.setOnClickListener(v -> dispatchClick(selectListener, position, v));
        }

        private void dispatchClick(Function<Integer, Void> selectListener, int position, View v) {
            if (selectListener != null) {
                selectListener.apply(position);
            }
        }
    }

    public class WrongQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<KeyPointLevel3.QuestionAnalysis> questionAnalyses;

        private Function<Integer, Void> selectListener;

        /**
         * Position of the selected question; starts at 0 to match the first item that
         * bindWrongQuestions marks as selected.
         */
        private int selectedIndex;

        public WrongQuestionAdapter(List<KeyPointLevel3.QuestionAnalysis> questionAnalyses) {
            this.questionAnalyses = questionAnalyses;
        }

        /**
         * Returns an empty list instead of null, so callers can read size or iterate without a
         * null check.
         */
        public List<KeyPointLevel3.QuestionAnalysis> getQuestionAnalyses() {
            if (questionAnalyses != null) {
                return questionAnalyses;
            }
            return new ArrayList<>();
        }

        public void setSelectListener(Function<Integer, Void> selectListener) {
            this.selectListener = selectListener;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WrongQuestionViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((WrongQuestionViewHolder) holder).bind(questionAnalyses.get(position), position, index -> onItemSelected(index));
        }

        /**
         * Moves the selection flag, redraws only the old and new rows, then informs the outer
         * listener; tapping the current row does nothing. Example: with 0 selected, tapping 2
         * redraws rows 0 and 2, sets selectedIndex to 2 and calls the listener with 2.
         */
        private Void onItemSelected(Integer index) {
            if (selectedIndex != index) {
                questionAnalyses.get(selectedIndex).localIsSelect = false;
                questionAnalyses.get(index).localIsSelect = true;
                notifyItemChanged(selectedIndex);
                notifyItemChanged(index);
                selectedIndex = index;
                if (selectListener != null) {
                    selectListener.apply(index);
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return questionAnalyses.size();
        }
    }

    /**
     * Ids are collected in list order, and the chosen question's position comes from indexOf,
     * which gives the first match or -1 if the id is absent. Exercise reports route by exerciseId
     * with the key index. Other reports route by jamId, add the first province id, and use the key
     * gotoIndex.
     */
    private void openSolution(List<KeyPointLevel3.QuestionAnalysis> questionAnalyses, Integer id) {
        List<Integer> ids = new ArrayList<>();
        for (KeyPointLevel3.QuestionAnalysis q : questionAnalyses) {
            ids.add(q.questionId);
        }
        if (reportExtra.isExercise) {
            RouteRequest routeRequest = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/%s/resit_question_solution", reportExtra.tiCourse, reportExtra.exerciseId))
                    .addParam("questionIds", ids)
                    .addParam("onlyError", true)
                    .addParam("index", ids.indexOf(id))
                    .build();
            Router.getInstance().route(activity, routeRequest);
        } else {
            RouteRequest routeRequest = new RouteRequest.Builder()
                    .path(String.format("/%s/mkds/%s/jam_question_solution", reportExtra.tiCourse, reportExtra.jamId))
                    .addParam("provinceId", provinceList.get(0).id)
                    .addParam("questionIds", ids)
                    .addParam("onlyError", true)
                    .addParam("gotoIndex", ids.indexOf(id))
                    .build();
            Router.getInstance().route(activity, routeRequest);
        }
    }
}
