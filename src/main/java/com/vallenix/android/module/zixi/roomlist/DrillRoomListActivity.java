package com.vallenix.android.module.zixi.roomlist;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/** A premium lecture's exercise study rooms (its room entry opens /zixi/room/list): the title. */
@Route("/zixi/room/list")
public class DrillRoomListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.zixi_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.zixi_drill_room_list_title);
    }
}
