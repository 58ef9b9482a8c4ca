package com.vallenix.android.jiakao.keypointdetail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.jiakao.JiakaoApi;
import com.vallenix.android.jiakao.keypointitems.KeyPointItem;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/** One item of a driving-test keypoint in full: its title and its text. */
public class JiakaoKeyPointDetailActivity extends BaseActivity {

    @PathVariable
    public String tiCourseId;
    @PathVariable
    public long keypointId;
    @PathVariable
    public long itemId;

    private TextView titleView;
    private TextView contentView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView root = new ScrollView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        column.addView(titleView);
        contentView = new TextView(this);
        column.addView(contentView);
        root.addView(column);
        setContentView(root);
        disposables.add(JiakaoApi.create().getItem(tiCourseId, keypointId, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> render(rsp.getData()), e -> ToastUtils.show(R.string.load_data_fail)));
    }

    private void render(KeyPointItem item) {
        if (item == null) {
            ToastUtils.show(R.string.load_data_fail);
            return;
        }
        titleView.setText(item.title);
        contentView.setText(item.content);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
