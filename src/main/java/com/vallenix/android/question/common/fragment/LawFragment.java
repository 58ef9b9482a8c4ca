package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.question.common.R;
import com.vallenix.android.ubb.UbbView;

import unnamed.PopOutAnimator;

/**
 * Popup over a solution that shows the law texts it cites: the main ones, then the related ones,
 * each by its name and content. A tap on the mask closes it; with no law it closes at once.
 */
public class LawFragment extends BackConsumeFragment {

    public static LawFragment newInstance(String coursePrefix, LawAccessory accessory) {
        Bundle args = new Bundle();
        args.putString("ti.course.prefix", coursePrefix);
        args.putString("accessory", JsonMapper.writeValue(accessory));
        LawFragment fragment = new LawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.solution_tag_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String json = getArguments() == null ? null : getArguments().getString("accessory");
        LawAccessory accessory = json == null ? null : JsonMapper.readValue(json, LawAccessory.class);
        StringBuilder text = new StringBuilder();
        if (accessory != null) {
            append(text, accessory.getPrimary());
            append(text, accessory.getSecond());
        }
        if (text.length() == 0) {
            popSelf();
            return;
        }
        getView().findViewById(R.id.mask_bg).setOnClickListener(v -> popSelf());
        ((TextView) getView().findViewById(R.id.text_tag)).setText(R.string.solution_section_law);
        ((UbbView) getView().findViewById(R.id.ubb_desc)).setUbb(text.toString());
    }

    private static void append(StringBuilder text, LawAccessory.Law[] laws) {
        for (int i = 0; laws != null && i < laws.length; i++) {
            text.append("[p][b]").append(laws[i].getName()).append("[/b][/p][p]")
                    .append(laws[i].getContent()).append("[/p]");
        }
    }

    private void popSelf() {
        PopOutAnimator.popOutByClass(getActivity().getSupportFragmentManager(), LawFragment.class, 0);
    }
}
