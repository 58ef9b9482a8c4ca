/*
 * Adds or edits a saved phrase with a title and a content. onCreate fills both fields when a
 * phrase was passed in. The confirm click checks that neither field is empty, then calls addPhrase
 * when phrase is null or updatePhrase with its id. Each request runs on the io scheduler and is
 * handled on the main thread. A successful response that carries data goes back in the "phrase"
 * extra with RESULT_OK and closes the screen; any failure shows a toast and keeps the screen open
 * for another try.
 */
package com.vallenix.android.im.chat.phrase.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.subpage.phrase.Phrase;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ApiSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.StringUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

public class PhraseEditActivity extends BaseActivity {

    @BindView
    TextView titleEditView;

    @BindView
    TextView contentEditView;

    @BindView
    TextView confirmView;

    @RequestParam
    Phrase phrase;

    @Override
    public int getLayoutId() {
        return R.layout.im_phrase_edit_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (phrase != null) {
            titleEditView.setText(phrase.getTitle());
            contentEditView.setText(phrase.getContent());
        }
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View v) {
        String title = titleEditView.getText().toString();
        String content = contentEditView.getText().toString();
        // Each early return also records the click with the analytics helper, as the final line
        // does, so every path tracks it once.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("标题不能为空");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (phrase == null) {
            addPhrase(title, content);
        } else {
            updatePhrase(phrase.getId(), title, content);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addPhrase(String title, String content) {
        IMApis.getInstance().addPhrase(title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRsp<Phrase>>() {
                    @Override
                    public void onNext(BaseRsp<Phrase> phraseBaseRsp) {
                        super.onNext(phraseBaseRsp);
                        // A success flag with no data still counts as failure. The server's
                        // message is shown when it is non-empty, otherwise a fixed failure text.
                        if (!phraseBaseRsp.isSuccess() || phraseBaseRsp.getData() == null) {
                            ToastUtils.show(StringUtils.isEmpty(phraseBaseRsp.getMsg()) ? "添加失败" : phraseBaseRsp.getMsg());
                            return;
                        }
                        ToastUtils.show("添加成功");
                        Intent intent = new Intent();
                        // The returned Phrase is what the caller gets, not the local title and
                        // content, so any changes made by the server show up on return.
                        intent.putExtra("phrase", phraseBaseRsp.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error gets the same fixed failure toast after the base class
                        // handling, and the screen stays open.
                        super.onError(e);
                        ToastUtils.show("添加失败");
                    }
                });
    }

    /**
     * Follows the same flow as addPhrase against the update endpoint with the existing id. Only
     * the toast texts differ.
     */
    private void updatePhrase(int id, String title, String content) {
        IMApis.getInstance().updatePhrase(id, title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseRsp<Phrase>>() {
                    @Override
                    public void onNext(BaseRsp<Phrase> phraseBaseRsp) {
                        super.onNext(phraseBaseRsp);
                        if (!phraseBaseRsp.isSuccess() || phraseBaseRsp.getData() == null) {
                            ToastUtils.show(StringUtils.isEmpty(phraseBaseRsp.getMsg()) ? "编辑失败" : phraseBaseRsp.getMsg());
                            return;
                        }
                        ToastUtils.show("编辑成功");
                        Intent intent = new Intent();
                        intent.putExtra("phrase", phraseBaseRsp.getData());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("编辑失败");
                    }
                });
    }
}
