/*
 * Shows a paged list of notices for the lectureId taken from the route path. onCreate builds a
 * view model for that lecture and an adapter that calls the view model's loadNext when it needs
 * more rows. A PagedListController initialised on the loading view then binds the activity, view
 * model and adapter together.
 */
package com.vallenix.android.module.jingpinban.notification;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;

import unnamed.JpbNoticesAdapter;
import unnamed.JpbNoticesViewModel;
import com.vallenix.android.servant.R;
import unnamed.PagedListController;

public class JPBNoticesActivity extends BaseActivity {

    @PathVariable
    private long lectureId;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_notices_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One view model per onCreate. It is built from lectureId and is the source the adapter
        // pulls further pages from.
        JpbNoticesViewModel service = new JpbNoticesViewModel(lectureId);
        JpbNoticesAdapter adapter = new JpbNoticesAdapter(service::loadNext);
        adapter.attachToRecyclerView((RecyclerView) findViewById(R.id.list_view));
        PagedListController controller = new PagedListController();
        // init must run on the loading view before bind links the controller to this activity,
        // view model and adapter.
        controller.init(findViewById(R.id.load_list_view));
        controller.bind(this, service, adapter);
    }
}
