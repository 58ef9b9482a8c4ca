package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;

/**
 * The input page of a writing question, laid over the question screen: the answer text, edited and
 * handed back with "完成".
 */
public class WritingFragment extends Fragment {

    /** What the question screen does with the page. */
    public abstract static class WritingCallback {
        public abstract void onAnswer(int arrayIndex, Answer answer);

        /** The page is done: the screen removes it. */
        public abstract void onClose();

        /** The page went away. */
        public abstract void onHide();
    }

    private WritingCallback callback;
    private EditText inputView;

    public static WritingFragment newInstance(int arrayIndex, String answer) {
        WritingFragment fragment = new WritingFragment();
        Bundle args = new Bundle();
        args.putInt("arrayIndex", arrayIndex);
        args.putString("answer", answer);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(WritingCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        inputView = new EditText(inflater.getContext());
        inputView.setId(android.R.id.edit);
        inputView.setGravity(Gravity.TOP);
        inputView.setText(getArguments().getString("answer"));
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button doneView = new Button(inflater.getContext());
        doneView.setId(android.R.id.button1);
        doneView.setText("完成");
        doneView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAnswer(getArguments().getInt("arrayIndex"), new WritingAnswer(inputView.getText().toString()));
                callback.onClose();
            }
        });
        root.addView(doneView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            callback.onHide();
        }
    }
}
