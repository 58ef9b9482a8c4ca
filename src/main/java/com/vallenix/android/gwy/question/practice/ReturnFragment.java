package com.vallenix.android.gwy.question.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The page after a pager's last question: a message and a button back (the host, a
 * {@link ReturnListener}, leaves).
 */
public class ReturnFragment extends Fragment {

    /** The screen the page returns from. */
    public interface ReturnListener {
        void onReturn();
    }

    public static ReturnFragment newInstance(String message, String returnText, String againText) {
        ReturnFragment fragment = new ReturnFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("return.text", returnText);
        args.putString("again.text", againText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(requireArguments().getString("message"));
        layout.addView(message);
        Button back = new Button(inflater.getContext());
        back.setText(requireArguments().getString("return.text"));
        back.setOnClickListener(v -> {
            if (getActivity() instanceof ReturnListener) {
                ((ReturnListener) getActivity()).onReturn();
            }
        });
        layout.addView(back);
        return layout;
    }
}
