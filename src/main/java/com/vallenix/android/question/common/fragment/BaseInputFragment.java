package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.widget.ImageView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.SmartpenAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;

import java.util.function.Consumer;

import unnamed.QuestionViewModel;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * Writing a big question's answer over the screen: a text box (with camera and speech input
 * beside it) and a button that keeps the text as the question's {@link WritingAnswer} in the view
 * model of {@link #getViewModel()} and closes this page.
 */
public abstract class BaseInputFragment extends Fragment {

    protected long questionId;
    protected String tiCourse;
    protected View rootView;
    protected EditText inputView;
    protected View cameraView;
    protected View speechView;
    protected Button doneView;

    public abstract QuestionViewModel getViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionId = getArguments().getLong(BaseChoiceFragment.KEY_QUESTION_ID);
        tiCourse = getArguments().getString(BaseChoiceFragment.KEY_TI_COURSE);
        setupViews();
    }

    /** Makes the text box, the camera and speech inputs and the done button. */
    public void setupViews() {
        LinearLayout root = (LinearLayout) rootView;
        inputView = new EditText(getContext());
        inputView.setMinLines(6);
        Answer saved = getViewModel().getAnswer(questionId);
        if (saved instanceof WritingAnswer && ((WritingAnswer) saved).getAnswer() != null) {
            inputView.setText(((WritingAnswer) saved).getAnswer());
        }
        root.addView(inputView);
        cameraView = new TextView(getContext());
        ((TextView) cameraView).setText("拍照");
        root.addView(cameraView);
        speechView = new TextView(getContext());
        ((TextView) speechView).setText("语音");
        root.addView(speechView);
        doneView = new Button(getContext());
        doneView.setText("完成");
        doneView.setOnClickListener(v -> done());
        root.addView(doneView);
    }

    private void done() {
        getViewModel().saveAnswer(questionId, new WritingAnswer(inputView.getText().toString().trim()));
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /** How a big question's answer is being written: not yet, with the keyboard (or what fills it in), or with the smart pen. */
    public enum EditMode {
        IDLE, TEXT, SMARTPEN
    }

    /** Opens the ways of writing an answer over an exercise screen. */
    public static class InputController {

        /**
         * Goes over to writing in {@code mode}: where the answer so far was written the other way
         * (with the pen, or as text), the user confirms first that it will be replaced.
         */
        public static void switchMode(BaseActivity activity, UserAnswer answer, EditMode mode, Runnable onChosen) {
            Answer current = answer == null ? null : answer.getAnswer();
            boolean penAnswer = current instanceof SmartpenAnswer
                    || (current instanceof WritingAnswer && ((WritingAnswer) current).isSmartpenAnswer());
            boolean textAnswer = current instanceof WritingAnswer && !penAnswer && current.isAnswered();
            boolean replaces = (mode == EditMode.TEXT && penAnswer) || (mode == EditMode.SMARTPEN && textAnswer);
            if (!replaces) {
                onChosen.run();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setDialogManager(activity.getDialogManager())
                    .setMessage("切换作答方式后，已有的作答将被替换，确定切换？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确定")
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            onChosen.run();
                        }
                    })
                    .build().show();
        }

        /** Opens the pen answering dialog that {@code opener} makes, with what runs once its answer is kept. */
        public static void showSmartpenDialog(BaseActivity activity, Consumer<Runnable> opener) {
            opener.accept(() -> ToastUtils.show("答案已保存"));
        }

        /** Photographs a written answer (the course's OCR screen) and hands on the text recognised in it. */
        public static void showCameraInput(BaseActivity activity, String tiCourse, long questionId, Consumer<String> onText) {
            RouteRequest request = new RouteRequest.Builder()
                    .path(String.format("/%s/ocr/%s", tiCourse, questionId))
                    .build();
            Router.getInstance().startForResult(activity, request, result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    onText.accept(result.getData().getStringExtra("recognition"));
                }
            });
        }

        /**
         * Turns what is written with the smart pen into text. The pen's SDK is a stand-in here that
         * connects no pen, so it says so and hands on nothing.
         */
        public static void showPenTextInput(BaseActivity activity, String tiCourse, long questionId, Consumer<String> onText) {
            ToastUtils.show("请先连接智慧笔");
        }
    }

    /**
     * The smart pen's button on an exercise screen: shown where the exercise can be answered with
     * the pen, its tap goes to {@code onClick}.
     */
    public static class SmartpenStateHelper {
        public final ImageView stateView;

        public SmartpenStateHelper(BaseActivity activity, ImageView stateView, boolean smartpenSupported,
                                   View.OnClickListener onClick) {
            this.stateView = stateView;
            stateView.setVisibility(smartpenSupported ? View.VISIBLE : View.GONE);
            stateView.setOnClickListener(onClick);
        }

        /** Asks how to use the pen on this exercise: handwriting turned into text, or the pen's page as the answer. */
        public static void showInputChooser(BaseActivity activity, Exercise exercise, Runnable penText, Runnable smartpen) {
            boolean pageAnswers = exercise.isSupportNewSmartpenDesign() || exercise.isSupportOldSmartpenDesign();
            new AlertDialog.Builder(activity)
                    .setDialogManager(activity.getDialogManager())
                    .setMessage("选择智慧笔的作答方式")
                    .setNegativeButton("手写转文字")
                    .setPositiveButton(pageAnswers ? "智慧笔作答" : null)
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onNegativeClick() {
                            penText.run();
                        }

                        @Override
                        public void onPositiveClick() {
                            smartpen.run();
                        }
                    })
                    .build().show();
        }
    }
}
