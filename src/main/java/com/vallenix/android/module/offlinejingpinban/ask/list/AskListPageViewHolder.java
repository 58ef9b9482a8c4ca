/*
 * Fills a list page with either the user's questions or the answers to them for one subject. Each
 * show method takes an activity-scoped view model, sets its subject id, and wires it with an
 * adapter and the page's RecyclerView into a PagingController. It then binds pull-down refresh to
 * that controller. The view model pages through the ask API using item offsets as keys and maps
 * each page into AskListItemUiData rows. The adapters bind rows through the nested view holders
 * and pass the tapped ask id to the caller's listener.
 */
package com.vallenix.android.module.offlinejingpinban.ask.list;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskListAnswerItemBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskListPageBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskListQuestionItemBinding;
import com.vallenix.android.paging2.LoadType;
import com.vallenix.android.paging2.PagingFooterAdapter;
import com.vallenix.android.paging2.pulldownrefresh.PullDownRefreshLayout;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.PageCallback;
import unnamed.BindingViewHolder;
import java.util.function.Consumer;
import unnamed.DisplayUtils;
import unnamed.ItemAdapter;
import unnamed.OfflineAskApi;
import unnamed.PagingController;
import unnamed.PagingViewModel;
import unnamed.PullDownRefreshBinder;
import unnamed.SpacingDecoration;
import androidx.lifecycle.ViewModelProvider;

/**
 * 问题、回答列表页
 */
public class AskListPageViewHolder extends BindingViewHolder<JpbOfflineAskListPageBinding> {

    public AskListPageViewHolder(@NonNull ViewGroup parent) {
        super(parent, JpbOfflineAskListPageBinding.class);
    }

    /**
     * Sets up the answer list. clickListener receives the ask id of the tapped row.
     */
    public void showAnswerList(FbActivity activity, long subjectId, Consumer<Long> clickListener) {
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        // A ViewModelProvider scoped to the activity returns the same AnswerViewModel on every
        // call, so refreshAnswerList reaches the model configured here. The subject id is set
        // before the controller is built.
        AnswerViewModel viewModel = new ViewModelProvider(activity).get(AnswerViewModel.class);
        viewModel.subjectId = subjectId;
        PagingController.Builder builder = new PagingController.Builder<>();
        builder.setActivity(activity);
        builder.setAdapter(new AnswerAdapter(clickListener));
        builder.setRecyclerView(recyclerView);
        builder.setViewModel(viewModel);
        builder.setFooterConfig(new PagingFooterAdapter.FooterConfig() {
            @Override
            public String getEmptyHint() {
                return "暂无提问";
            }
        });
        PagingController controller = builder.build();
        // The decoration is added only when none exists, so calling this again on the same
        // RecyclerView does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacingDecoration.SpacingDecorationBuilder decorationBuilder = new SpacingDecoration.SpacingDecorationBuilder();
            // Negative dp values are passed for both side insets and for the item space. dp2px
            // converts them to pixels.
            decorationBuilder.setInsets(-DisplayUtils.dp2px(10f), 0, -DisplayUtils.dp2px(10f), 0);
            decorationBuilder.setSpace(-DisplayUtils.dp2px(35f));
            recyclerView.addItemDecoration(decorationBuilder.build());
        }
        PullDownRefreshLayout pullDownRefreshLayout = itemView.findViewById(R.id.pull_down_refresh_layout);
        new PullDownRefreshBinder(pullDownRefreshLayout, controller).bind();
    }

    /**
     * Same wiring as showAnswerList, but with QuestionViewModel and QuestionAdapter. Both lists
     * use the same empty hint.
     */
    public void showQuestionList(FbActivity activity, long subjectId, Consumer<Long> clickListener) {
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        QuestionViewModel viewModel = new ViewModelProvider(activity).get(QuestionViewModel.class);
        viewModel.subjectId = subjectId;
        PagingController.Builder builder = new PagingController.Builder<>();
        builder.setActivity(activity);
        builder.setAdapter(new QuestionAdapter(clickListener));
        builder.setRecyclerView(recyclerView);
        builder.setViewModel(viewModel);
        builder.setFooterConfig(new PagingFooterAdapter.FooterConfig() {
            @Override
            public String getEmptyHint() {
                return "暂无提问";
            }
        });
        PagingController controller = builder.build();
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacingDecoration.SpacingDecorationBuilder decorationBuilder = new SpacingDecoration.SpacingDecorationBuilder();
            decorationBuilder.setInsets(-DisplayUtils.dp2px(10f), 0, -DisplayUtils.dp2px(10f), 0);
            decorationBuilder.setSpace(-DisplayUtils.dp2px(35f));
            recyclerView.addItemDecoration(decorationBuilder.build());
        }
        PullDownRefreshLayout pullDownRefreshLayout = itemView.findViewById(R.id.pull_down_refresh_layout);
        new PullDownRefreshBinder(pullDownRefreshLayout, controller).bind();
    }

    /**
     * Gets the same activity-scoped model that showAnswerList configured and reloads it with the
     * subject id already set.
     */
    public void refreshAnswerList(FbActivity activity) {
        new ViewModelProvider(activity).get(AnswerViewModel.class).refresh();
    }

    public void refreshQuestionList(FbActivity activity) {
        new ViewModelProvider(activity).get(QuestionViewModel.class).refresh();
    }

    public void setPullDownRefreshEnabled(boolean enabled) {
        PullDownRefreshLayout pullDownRefreshLayout = itemView.findViewById(R.id.pull_down_refresh_layout);
        pullDownRefreshLayout.setPullDownEnabled(enabled);
    }

    // Relative time within a day, otherwise the full date
    public static String formatTime(long timestamp) {
        // Examples: a timestamp 30 s old gives minute 0, which Math.max shows as "1分钟前". One 90
        // minutes old gives hour 1, shown as "1小时前". One 25 hours old falls through to the full
        // date.
        long diff = System.currentTimeMillis() - timestamp;
        long second = diff / 1000;
        long minute = second / 60;
        long hour = second / (60 * 60);

        if (hour == 0) {
            return Math.max(minute, 1) + "分钟前";
        } else if (hour < 24) {
            return hour + "小时前";
        }
        // A new formatter is built on each call, using the device's default locale.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return sFormat.format(timestamp);
    }

    ///// ITEM VIEW MODEL
    public static abstract class ItemViewModel
            extends PagingViewModel<AskListItemUiData, Integer> {
        /**
         * Set by the show methods and sent with every list request.
         */
        public long subjectId;

        /**
         * Chooses which list the API returns: true for answers, false for questions.
         */
        public abstract boolean isAnswerList();

        @Override
        public Integer getInitKey() {
            return 0;
        }

        @Override
        public Integer getNextKey(Integer lastPage, List<AskListItemUiData> data) {
            // Keys are item offsets. The first page starts at 0, and a page of 20 rows makes the
            // next key 20. An empty page leaves the key unchanged.
            return lastPage + data.size();
        }

        @Override
        public void loadData(LoadType loadType, Integer lastPage, int limit, PageCallback<AskListItemUiData> callback) {
            // The offset and limit go straight to listAsks. Responses are mapped into rows before
            // the observer sees them.
            OfflineAskApi.getInstance().listAsks(subjectId, isAnswerList(),
                    lastPage, limit)
                    .map(data -> AskListItemUiData.mapFrom(data.getDataWhenSuccess()))
                    .subscribe(new BaseObserver<List<AskListItemUiData>>() {
                        @Override
                        public void onFailed(int errCode, Throwable e) {
                            super.onFailed(errCode, e);
                            // Failures are passed on to the paging callback after the base
                            // observer has handled them.
                            callback.onError(e);
                        }

                        @Override
                        public void onSuccess(@NonNull List<AskListItemUiData> data) {
                            callback.onLoaded(data);
                        }
                    });
        }
    }

    ///// QUESTION
    public static class QuestionViewModel extends ItemViewModel {
        @Override
        public boolean isAnswerList() {
            return false;
        }
    }

    public static class QuestionAdapter extends ItemAdapter<AskListItemUiData, QuestionViewHolder> {

        public final Consumer<Long> clickListener;

        public QuestionAdapter(Consumer<Long> clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
            // When clicked, the listener calls getItem with the position captured at bind time.
            holder.bindQuestion(getItem(position));
            holder.itemView.setOnClickListener(v -> {
                clickListener.accept(getItem(position).getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @NonNull
        @Override
        public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new QuestionViewHolder(parent);
        }
    }

    public static class QuestionViewHolder
            extends BindingViewHolder<JpbOfflineAskListQuestionItemBinding> {

        public QuestionViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskListQuestionItemBinding.class);
        }

        public void bindQuestion(AskListItemUiData data) {
            // The indent leaves room for the type label. It is a 10dp diameter plus the width of
            // one 11sp "问" glyph for a normal question, or two glyph widths for "追问".
            Paint paint = new Paint();
            paint.setTextSize(DisplayUtils.sp2px(11f));
            float width = paint.measureText("问");
            int diameter = DisplayUtils.dp2px(10f);
            int leftIndent;

            if (data.isAppendedQuestion()) {
                leftIndent = (int) (diameter + 2 * width);
                binding.questionType.setText("追问");
                binding.questionType.setColors(0xFFFF8129, 0xFFFF5900, 0xFFFFFF79);
            } else {
                leftIndent = (int) (diameter + width);
                binding.questionType.setText("问");
                binding.questionType.setColors(0xFFFFA900, 0xFFFF7F00, 0xFFFFFF79);
            }

            TextView content = binding.questionContent;
            SpanUtils spanUtils = new SpanUtils();
            // A leading space of leftIndent pixels keeps the text clear of the label. Null
            // question content becomes empty text.
            spanUtils.appendSpace(leftIndent);
            spanUtils.append(data.getQuestionContent() != null ? data.getQuestionContent() : "");
            content.setText(spanUtils.create());
            binding.questionTime.setText(formatTime(data.getQuestionTime()));
            binding.questionSubject.setText(data.getSubject());
        }
    }

    ///// ANSWER
    public static class AnswerViewModel extends ItemViewModel {
        @Override
        public boolean isAnswerList() {
            return true;
        }
    }

    public static class AnswerAdapter extends ItemAdapter<AskListItemUiData, AnswerViewHolder> {

        public final Consumer<Long> clickListener;

        public AnswerAdapter(Consumer<Long> clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
            holder.bindAnswer(getItem(position));
            holder.itemView.setOnClickListener(v -> {
                clickListener.accept(getItem(position).getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @NonNull
        @Override
        public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new AnswerViewHolder(parent);
        }
    }

    public static class AnswerViewHolder
            extends BindingViewHolder<JpbOfflineAskListAnswerItemBinding> {

        public AnswerViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskListAnswerItemBinding.class);
        }

        public void bindAnswer(AskListItemUiData data) {
            // Returned rows show the return views and hide the teacher views. Other rows show a
            // teacher name built from the subject, for example subject "数学" gives "数学老师", along
            // with the answer time.
            if (data.isReturnedQuestion()) {
                binding.returnViews.setVisibility(View.VISIBLE);
                binding.teacherViews.setVisibility(View.GONE);
            } else {
                binding.teacherViews.setVisibility(View.VISIBLE);
                binding.returnViews.setVisibility(View.GONE);
                binding.teacherName.setText(String.format("%s老师", data.getSubject()));
                binding.answerTime.setText(formatTime(data.getAnswerTime()));
            }
            binding.answerContent.setText(data.getAnswerContent());
            // The subject line is hidden when the subject is null or empty, and shown with its
            // text otherwise.
            if (TextUtils.isEmpty(data.getSubject())) {
                binding.questionSubject.setVisibility(View.GONE);
            } else {
                binding.questionSubject.setVisibility(View.VISIBLE);
                binding.questionSubject.setText(data.getSubject());
            }
            binding.questionContent.setText(data.getQuestionContent());
        }
    }
}
