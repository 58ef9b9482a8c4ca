/*
 * Shows one question of an exercise sheet with selectable options, and passes answer changes,
 * single-option checks and taps on empty space to a delegate that also supplies the question and
 * the exercise. Because getQuestion and getExercise read through that delegate, setDelegate must
 * be called before the view is initialized.
 */
package com.vallenix.android.servant.fragment;

import android.view.View;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.data.question.Sheet;
import com.vallenix.android.servant.delegate.view.OptionPanelDelegate;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import com.vallenix.android.servant.ui.question.SingleOptionPanel;

public class QuestionFragment extends BaseQuestionFragment {

    /**
     * Implemented by the screen that owns the exercise; the indexes it receives are this
     * fragment's questionIndex.
     */
    public interface IQuestionFragmentDelegate {
        void onSingleOptionClicked();

        void onBlankAreaClicked();

        Question getQuestion(int index);

        Exercise getExercise();

        void onAnswerChanged(int index, int[] answers);
    }

    private IQuestionFragmentDelegate delegate;

    /**
     * Tags each answer change with this fragment's question index before passing it on.
     */
    private OptionPanelDelegate optionPanelDelegate = new OptionPanelDelegate() {
        public void onAnswerChange(int[] answer) {
            delegate.onAnswerChanged(questionIndex, answer);
        };
    };
    /** The panel's text opens its images itself; a flat question has no short source. */
    private QuestionPanel.QuestionPanelDelegate questionPanelDelegate = new QuestionPanel.QuestionPanelDelegate() {
        @Override
        public boolean showShortSource() {
            return false;
        }
    };

    @Override
    protected void initView() {
        super.initView();

        initQuestionPanel();

        singleOptionPanel().setOnCheckedListener(
                new SingleOptionPanel.OnCheckedListener() {
                    @Override
                    public void onChecked() {
                        // Posted to the view's message queue, so the delegate runs after the check
                        // event has been handled, not inside it.
                        getView().post(new Runnable() {

                            @Override
                            public void run() {
                                delegate.onSingleOptionClicked();
                            }
                        });
                    }
                });
        // Taps on the content area, the question panel and the option panel all report a
        // blank-area click.
        getView().findViewById(R.id.container_content).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delegate.onBlankAreaClicked();
                    }
                });
    }

    private QuestionPanel questionPanel() {
        return (QuestionPanel) getView().findViewById(R.id.question_panel);
    }

    private void initQuestionPanel() {
        questionPanel().setDelegate(questionPanelDelegate);
        Sheet sheet = getExercise().getSheet();
        // Passes the sheet name, this question's index and the sheet's question count along with
        // the question.
        questionPanel().render(getQuestion(), sheet.getName(), questionIndex,
                sheet.getQuestionCount());
        questionPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBlankAreaClicked();
            }
        });
    }

    @Override
    protected void initOptionPanel() {
        super.initOptionPanel();
        // Runs after the base setup, so answer changes from the panel reach the delegate.
        optionPanelDelegate.delegate(optionPanel());
        optionPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBlankAreaClicked();
            }
        });
    }

    public void setDelegate(IQuestionFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected boolean isOptionPanelDisable() {
        // Options stay selectable on this screen.
        return false;
    }

    @Override
    protected Question getQuestion() {
        return delegate.getQuestion(questionIndex);
    }

    @Override
    protected Exercise getExercise() {
        return delegate.getExercise();
    }

}
