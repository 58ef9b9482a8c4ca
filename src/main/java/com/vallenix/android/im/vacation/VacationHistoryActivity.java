package com.vallenix.android.im.vacation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The teacher's vacations ({@code /im/vacation/history}), newest first: each one's first and last day. */
public class VacationHistoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_vacation_history);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty);
        empty.setText(R.string.im_vacation_history_empty);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        IMApis.getInstance().getVacationHistory(0, 50).subscribe(new ApiObserverNew<BaseRsp<List<TeacherVacation>>>(this) {
            @Override
            public void onSuccess(BaseRsp<List<TeacherVacation>> rsp) {
                List<String> rows = new ArrayList<>();
                if (rsp.getData() != null) {
                    for (TeacherVacation vacation : rsp.getData()) {
                        rows.add(format.format(new Date(vacation.getStartTime())) + " ~ "
                                + format.format(new Date(vacation.getEndTime())));
                    }
                }
                adapter.setRows(rows);
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
