/*
 * Lists the per-subject jams of one past contest, received as a parcelable list under KEY_JAM, and
 * opens a jam's report when its row is tapped. onCreate reads the intent and builds the adapter
 * before renderList, which needs both jamList and the adapter.
 */
package com.vallenix.android.uni.activity.mokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;
import com.vallenix.android.uni.ui.mokao.MkdsSubListAdapter;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟大赛分科列表页
 */
public class MkdsSubListActivity extends BaseActivity {

    @ViewId(R.id.mkds_sub_list)
    private ListView subList;

    private MkdsSubListAdapter adapter;
    private List<MkdsHistoryJam> jamList;
    public static String KEY_JAM = "mkds.jam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initView();
        renderList();
    }

    private void initView() {
        adapter = new MkdsSubListAdapter(getActivity());
        subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the click position is used directly as the
                // adapter index.
                ActivityUtils.toMkdsReport(getActivity(), adapter.getItem(position));
            }
        });
        adapter.setItems(new ArrayList<MkdsHistoryJam>());
        subList.setAdapter(adapter);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Null when the extra is absent; renderList then keeps the empty list set in initView
        // instead of clearing the adapter.
        jamList = intent.getParcelableArrayListExtra(KEY_JAM);
    }

    private void renderList() {
        if (jamList == null || jamList.size() == 0) {
            return;
        }
        adapter.clear();
        adapter.setItems(jamList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mkds_sublist;
    }


}
