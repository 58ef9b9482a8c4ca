/*
 * Screen that shows the notice list. onCreate builds a presenter from the two router-supplied
 * parameters and hands its fetch method to a list helper attached to the RecyclerView. It then
 * wires a loader with the load view, this activity, the presenter and the helper, and logs one
 * event.
 */
package com.vallenix.android.module.jingpinban.notification.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.EventLogger;
import unnamed.NoticeListHelper;
import unnamed.NoticeListPresenter;
import unnamed.StatisticsCache;

public class JPBNoticesActivity extends BaseActivity {

    @RequestParam
    private int location;
    @RequestParam
    private String locationId;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_notices_activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is built first because the helper below takes presenter::fetch as the way
        // to load data.
        NoticeListPresenter presenter = new NoticeListPresenter(location, locationId);
        NoticeListHelper listViewHelper = new NoticeListHelper(presenter::fetch);
        RecyclerView listView = findViewById(R.id.list_view);
        listViewHelper.attach(listView);
        StatisticsCache listLoader = new StatisticsCache<>();
        // setLoadView comes before init, so the load view is already set when init runs with the
        // presenter and helper.
        listLoader.setLoadView(findViewById(R.id.load_list_view));
        listLoader.init(this, presenter, listViewHelper);
        EventLogger.logEvent(60010012L, new Object[0]);
    }
}
