package com.vallenix.android.jiakao.keypointitems;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.jiakao.JiakaoApi;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.Router;
import unnamed.ToastUtils;

/** The items of one driving-test keypoint, one line each; a line opens its item. */
public class KeyPointItemsActivity extends BaseActivity {

    @PathVariable
    public String tiCourseId;
    @PathVariable
    public long keypointId;

    private LinearLayout listView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView root = new ScrollView(this);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView);
        setContentView(root);
        disposables.add(JiakaoApi.create().listItems(tiCourseId, keypointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    private void render(List<KeyPointItem> items) {
        listView.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            KeyPointItem item = items.get(i);
            TextView line = new TextView(this);
            line.setText(String.format("%d. %s", i + 1, item.title));
            line.setPadding(32, 24, 32, 24);
            line.setOnClickListener(v -> Router.getInstance().open(this,
                    String.format("/%s/keypoints/%s/items/%s", tiCourseId, keypointId, item.id)));
            listView.addView(line);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
