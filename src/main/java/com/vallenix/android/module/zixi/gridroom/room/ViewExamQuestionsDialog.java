/*
 * Shows exam questions in a bottom sheet: a horizontal strip of question numbers and a content
 * area beneath it. Tapping a number reaches onQuestionSelected, which shows the question if it is
 * open or a hint if it is not. The sheet is sized to four fifths of the screen height and snaps
 * back to expanded whenever it is dragged. setQuestions must be called to fill the strip, and it
 * switches between the content views and the empty hint.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.zixi.gridroom.data.Question;
import com.vallenix.android.ubb.UbbView;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import unnamed.QuestionNumberAdapter;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

public class ViewExamQuestionsDialog extends BottomSheetDialog {
    @BindView
    ImageView closeBtn;

    @BindView
    RecyclerView numberRecyclerView;

    @BindView
    TextView title;

    @BindView
    UbbView content;

    @BindView
    Group contentViews;

    @BindView
    TextView hint;

    /**
     * Created after binding with onQuestionSelected as its tap handler, then attached to
     * numberRecyclerView.
     */
    QuestionNumberAdapter adapter;

    public ViewExamQuestionsDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.CustomBottomSheetDialogTheme);

        // The caller chooses whether a tap outside or the back key can close the sheet; the close
        // button always dismisses it.
        setCancelable(cancelable);
        //填充视图
        View view = LayoutInflater.from(context)
                .inflate(R.layout.zixi_live_view_questions_dialog, null, false);
        setContentView(view);
        // The bottom sheet container's background is made transparent through both the delegate
        // and the window lookup of the same id.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        //设置高度
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Divides before multiplying. With DisplayUtils.getScreenHeight() = 1922, the height is 384 * 4 = 1536.
        bottomSheet.getLayoutParams().height = DisplayUtils.getScreenHeight() / 5 * 4;
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag is turned back into STATE_EXPANDED, so the sheet cannot be pulled down
                // or closed by dragging.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        // Binding happens after setContentView and before the adapter and click setup, which use
        // the bound views.
        ButterKnife.bind(this, view);

        adapter = new QuestionNumberAdapter(this::onQuestionSelected);

        numberRecyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL, false));
        numberRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spacing = DisplayUtils.dp2px(15.0F);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 15 dp left gap; for example item 0 sits flush
                // and items 1 and 2 are each offset from the one before.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = spacing;
                }
            }
        });
        numberRecyclerView.setAdapter(adapter);

        closeBtn.setOnClickListener(this::onCloseClick);
    }


    private void onQuestionSelected(Question question) {
        if (question != null) {
            showQuestion(question);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Visibility is chosen from the adapter's count after the update, so an empty list hides the
     * content group and shows the hint.
     */
    public void setQuestions(List<Question> questions) {
        adapter.setQuestions(questions);
        if (adapter.getItemCount() > 0) {
            contentViews.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
        } else {
            contentViews.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
        }
    }

    protected void showQuestion(Question question) {
        // A question that is not open shows a toast, brings the hint back and hides the content
        // area.
        if (question.visible()) {
            hint.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setUbb(question.getContent());
        } else {
            ToastUtils.show("老师暂未开放本题目");
            hint.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }
}
