/*
 * Shows one question's material and content as parsed UBB text above an answer panel, passes
 * answer changes to a delegate, and opens the image screen when an image in the text is tapped.
 * The delegate also supplies the question and the exercise, is told when the fragment attaches and
 * detaches, and decides how the back key is handled, so setDelegate must be called before the
 * fragment is attached.
 */
package com.vallenix.android.servant.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ubb.UBBHelper;
import com.vallenix.android.common.ui.UbbView;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.delegate.view.OptionPanelDelegate;
import com.vallenix.android.uni.util.ActivityUtils;

public class SingleQuestionFragment extends BaseQuestionFragment {

    public interface ISingleQuestionFragmentDelegate {
        void onAttach();

        void onDettach();

        boolean OnBackPressed();

        Question getQuestion(int index);

        Exercise getExercise();

        void onAnswerChanged(int index, int[] answers);

        void mark(int index);

        boolean isMarked(int index);
    }

    private ISingleQuestionFragmentDelegate delegate;

    /**
     * Tags each answer change with this fragment's question index.
     */
    private OptionPanelDelegate optionPanelDelegate = new OptionPanelDelegate() {
        public void onAnswerChange(int[] answer) {
            delegate.onAnswerChanged(questionIndex, answer);
        };
    };
    private UbbView.UbbViewDelegate ubbViewDelegate = new UbbView.UbbViewDelegate() {
        @Override
        public void onImageClicked(String imageUrl) {
            ActivityUtils.toImage(getFbActivity(), imageUrl);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        // Image taps are wired up before the merged material and content are parsed into the view.
        ubbViewDelegate.delegate(contentView());
        UBBHelper.parseUbb(contentView(), getQuestion().mergeMaterialContentAsUbb());
    }

    @Override
    protected void initOptionPanel() {
        super.initOptionPanel();
        optionPanelDelegate.delegate(optionPanel());
    }

    @Override
    protected Question getQuestion() {
        return delegate.getQuestion(questionIndex);
    }

    private UbbView contentView() {
        return (UbbView) getView().findViewById(R.id.ubb_content);
    }

    @Override
    protected Exercise getExercise() {
        return delegate.getExercise();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_single_question;
    }

    @Override
    protected boolean isOptionPanelDisable() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs during attach, so the delegate must already be set when the fragment is added.
        delegate.onAttach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The delegate's return value is passed back as this callback's result.
        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                return delegate.OnBackPressed();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegate.onDettach();
    }

    public void setDelegate(ISingleQuestionFragmentDelegate delegate) {
        this.delegate = delegate;
    }

}
