/*
 * Shows a paged list of questions for one category, lets rows be checked, and opens a preview of a
 * tapped question. onCreate sets the title to the category name and builds a QuestionListLoader
 * plus a QuestionListAdapter holding the lecture id and the category's ptype. It hands them, with
 * the content root, to the PageController. The loader asks for pages by index from 0, filtered by
 * the category's type and ptype. The adapter is every row's listener: check changes update its set
 * of selected ids, and taps route to the lecture's preview with ptype as the questionType.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.module.shenlun.questions.ShenlunQuestion;
import com.vallenix.android.module.shenlun.questions.ShenlunQuestionViewHolder;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityTracker;
import unnamed.PageCallback;
import unnamed.PageController;
import unnamed.PagingViewModel;
import unnamed.R;
import unnamed.RecyclerAdapter;
import unnamed.RouteRequest;
import unnamed.Router;

public class QuestionListActivity extends BaseActivity {

    /**
     * Filled from the route path. It is used only in the preview URI.
     */
    @PathVariable
    long lectureId;

    /**
     * Filled from the query. onCreate reads its name and ptype, and loadPage reads its type and
     * ptype, so it has to be present.
     */
    @RequestParam
    ShenlunCategory shenlunCategory;

    @BindView
    ImageView backArrow;
    @BindView
    TextView title;

    private PageController<ShenlunQuestion, Integer, QuestionViewHolder> adapter
            = new PageController<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backArrow.setOnClickListener(this::onBackClick);
        title.setText(shenlunCategory.getName());
        QuestionListLoader loader = new QuestionListLoader(shenlunCategory);
        QuestionListAdapter questionAdapter = new QuestionListAdapter(
                loader::nextOffset, lectureId, shenlunCategory.getPtype());
        // The controller gets the activity's content root rather than a specific container view.
        adapter.init(findViewById(android.R.id.content));
        adapter.attach(this, loader, questionAdapter);
    }

    private void onBackClick(View view) {
        // finish() closes this screen directly, whereas the other screens here call onBackPressed.
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_list_fragment;
    }

    public static class QuestionList extends BaseData {
        private List<ShenlunQuestion> list;

        public List<ShenlunQuestion> getList() {
            return list;
        }
    }

    /**
     * Reuses the shared question row, but hides its finish count and status after every base bind,
     * so recycled rows never show them.
     */
    public static class QuestionViewHolder extends ShenlunQuestionViewHolder {

        public QuestionViewHolder(View itemView, ShenlunQuestionViewHolder.Listener listener) {
            super(itemView, listener);
        }

        @Override
        public void bind(ShenlunQuestion data, boolean selected) {
            super.bind(data, selected);
            itemView.findViewById(R.id.finish_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.finish_status).setVisibility(View.GONE);
        }
    }

    public static class QuestionListAdapter extends RecyclerAdapter<ShenlunQuestion, QuestionViewHolder>
            implements ShenlunQuestionViewHolder.Listener {

        /**
         * Checked state is kept here, keyed by question id, rather than in the views, so a
         * recycled row is rebound with the right state. Adding an id twice or removing an absent
         * one changes nothing.
         */
        private Set<Integer> selectedIds = new HashSet<>();
        private long lectureId;
        private int ptype;

        public QuestionListAdapter(RecyclerAdapter.ItemProvider itemProvider, long lectureId, int ptype) {
            super(itemProvider);
            this.lectureId = lectureId;
            this.ptype = ptype;
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.essay_question_list_item, parent, false), this);
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            // selected comes from selectedIds for the question at this position.
            ShenlunQuestion question = getItem(position);
            holder.bind(
                    question,
                    selectedIds.contains(question.getQuestionId())
            );
        }

        @Override
        public void onSelectChanged(ShenlunQuestion q, boolean selected) {
            if (selected) {
                selectedIds.add(q.getQuestionId());
            } else {
                selectedIds.remove(q.getQuestionId());
            }
        }

        @Override
        public void onQuestionClick(ShenlunQuestion q) {
            Router.getInstance().open(ActivityTracker.getCurrentActivity(),
                    new RouteRequest.Builder()
                            .uri(String.format("/shenlun/prime_manual/%s/preview", lectureId))
                            .addParam("questionType", ptype)
                            .addParam("contentId", q.getQuestionId())
                            .build()
            );
        }
    }

    public static class QuestionListLoader extends PagingViewModel<ShenlunQuestion, Integer> {

        private final ShenlunCategory category;

        QuestionListLoader(ShenlunCategory category) {
            this.category = category;
        }

        @Override
        public void loadPage(Integer offset, int count, PageCallback<ShenlunQuestion> callback) {
            // Sends the category's type and ptype, the page index and the page size.
            EssayTikuApis.getInstance().getQuestionList(category.getType(), category.getPtype(), offset, count)
                    .subscribe(new ApiObserverNew<QuestionList>() {
                        @Override
                        public void onSuccess(QuestionList data) {
                            // The list is passed on exactly as returned.
                            callback.onLoadSuccess(data.getList());
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            callback.onLoadFailed(throwable);
                        }
                    });
        }

        @Override
        public Integer nextOffset(Integer offset, List<ShenlunQuestion> allData) {
            return offset + 1;
        }

        @Override
        public Integer initialPage() {
            return 0;
        }
    }

}
