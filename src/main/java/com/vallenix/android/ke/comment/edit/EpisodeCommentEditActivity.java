package com.vallenix.android.ke.comment.edit;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.EpisodeCommentRequest;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.truman.data.BaseEpisode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/**
 * Rates and comments an episode (/{kePrefix}/episode/comment/edit/{episodeId}, opened by the episode
 * comment list with request code 14 and by the live screen on leaving): a five-star score and a
 * text, posted with KeApis.commitComment; a posted comment ends the screen with RESULT_OK.
 */
@Route("/{kePrefix}/episode/comment/edit/{episodeId}")
public class EpisodeCommentEditActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public BaseEpisode baseEpisode;
    @RequestParam
    public String from;
    @RequestParam
    public int bizType;
    @RequestParam
    public int bizId;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_episode_comment_edit_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_episode_comment_edit_title);
        if (baseEpisode != null) {
            ((TextView) findViewById(R.id.comment_episode_title)).setText(baseEpisode.getTitle());
        }
        findViewById(R.id.comment_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        float score = ((RatingBar) findViewById(R.id.comment_score)).getRating();
        String comment = ((EditText) findViewById(R.id.comment_text)).getText().toString().trim();
        if (score <= 0) {
            ToastUtils.show(getString(R.string.ke_episode_comment_score_empty));
            return;
        }
        KeApis.get().commitComment(kePrefix, episodeId, bizType, bizId, new EpisodeCommentRequest(episodeId, comment, score))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<Object>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Object> rsp) {
                        ToastUtils.show(getString(R.string.ke_episode_comment_posted));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
