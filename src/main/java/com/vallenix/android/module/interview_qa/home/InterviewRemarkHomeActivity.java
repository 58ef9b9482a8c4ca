package com.vallenix.android.module.interview_qa.home;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.interview_qa.pay.InterviewPayApis;
import com.vallenix.android.module.interview_qa.pay.remark.InterviewRemarkProductInfo;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.MemberManager;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * The home of a famous-teacher remark: what it is, how many remarks the student has left, and the
 * way to his interview homework, his teachers and his remark history.
 */
public class InterviewRemarkHomeActivity extends BaseActivity {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long remarkId;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_remark_home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TextView descView = findViewById(R.id.remark_desc);
        findViewById(R.id.homework).setOnClickListener(v ->
                Router.getInstance().open(getActivity(), String.format("/%s/interview/qa/homework/list", tiCourse)));
        findViewById(R.id.teachers).setOnClickListener(v ->
                Router.getInstance().open(getActivity(), String.format("/%s/interview/qa/teacher/list", tiCourse)));
        findViewById(R.id.remark_history).setOnClickListener(v ->
                Router.getInstance().open(getActivity(), String.format("/%s/interview/qa/remark/history/list", tiCourse)));
        InterviewPayApis.createApis().getInterviewProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        return;
                    }
                    for (InterviewRemarkProductInfo product : rsp.getData()) {
                        if (product.getId() == remarkId) {
                            titleBar.setTitle(product.getTitle());
                            descView.setText(product.getDesc());
                        }
                    }
                }, e -> ToastUtils.show(getString(R.string.load_data_fail)));
        MemberManager.getInstance().fetchMemberState(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> showCount(state), e -> showCount(null));
    }

    private void showCount(UserMemberState state) {
        int count = state == null ? 0 : state.getInterviewRemarkCount();
        ((TextView) findViewById(R.id.remark_count)).setText(String.format("剩余点评次数：%s", count));
    }
}
