package com.vallenix.android.essay.feature.jam.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.feature.jam.activity.EssayJamReportActivity;
import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.essay.module.databinding.EssayHistoryJamItemViewBinding;
import com.vallenix.android.essay.module.databinding.EssayJamHistoryFragmentBinding;
import com.vallenix.android.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.JamAdapter;
import unnamed.JamServiceFactory;

/**
 * The essay mock exams that are over ("/essay/jams/history/list", from the mock exam home's title
 * bar): each one's subject and time; a row opens the jam's report.
 */
public class JamsHistoryActivity extends BaseActivity {

    @ViewBinding
    public EssayJamHistoryFragmentBinding binding;

    private final List<JamEnrollMeta> jams = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JamsHistoryAdapter adapter = new JamsHistoryAdapter();
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, EssayJamReportActivity.class).putExtra("exerciseId", (long) jams.get(position).getJamId())));
        JamServiceFactory.getService().getJams("shenlun")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    JamsData data = rsp.getData();
                    jams.clear();
                    if (data != null && data.jams != null) {
                        for (JamEnrollMeta jam : data.jams) {
                            if (jam.getStatus() == JamAdapter.STATUS_OVER) {
                                jams.add(jam);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showEmpty(jams.isEmpty());
                }, e -> showEmpty(true));
    }

    private void showEmpty(boolean empty) {
        binding.emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private class JamsHistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jams.size();
        }

        @Override
        public JamEnrollMeta getItem(int position) {
            return jams.get(position);
        }

        @Override
        public long getItemId(int position) {
            return jams.get(position).getJamId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EssayHistoryJamItemViewBinding item = EssayHistoryJamItemViewBinding.inflate(getLayoutInflater(), parent, false);
            JamEnrollMeta jam = getItem(position);
            item.paperTitle.setText(jam.getSubject());
            item.checkTime.setText(jam.getTimeInfo());
            return item.getRoot();
        }
    }
}
