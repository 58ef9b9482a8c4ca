package com.vallenix.android.zixi.bszx.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.zixi.bszx.R;

import unnamed.ViewHelper;

/** The room's title bar: back, the lesson's title and the button to the recite sheet. */
public class TitleComponent {

    private final View root;

    public TitleComponent(FbActivity activity, ViewGroup container, RoomPresenter presenter, Runnable onStudy,
                          Runnable onBack) {
        root = ViewHelper.inflate(container, R.layout.bszx_room_title, true);
        root.findViewById(R.id.bszx_title_back).setOnClickListener(v -> onBack.run());
        root.findViewById(R.id.bszx_title_study).setOnClickListener(v -> onStudy.run());
        TextView title = root.findViewById(R.id.bszx_title_text);
        presenter.lesson.observe(activity, lesson -> title.setText(lesson.getStudyRoom().getTitle()));
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }
}
