package com.vallenix.android.ke.detail.comments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.detail.contents.LectureComment;
import com.vallenix.android.ke.ui.adapter.CommentItemView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.BaseListAdapter;

/**
 * The comments on a lecture's episodes (/{kePrefix}/lecture/comment/{lectureId}), newest first,
 * each row a {@link CommentItemView} (like, report by a long press).
 */
@Route("/{kePrefix}/lecture/comment/{lectureId}")
public class LectureCommentsActivity extends BaseActivity {

    private static final int PAGE = 30;

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;

    private CommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_lecture_comments_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_lecture_comments_title);
        adapter = new CommentAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        load(0);
    }

    /** A page of comments; a full page asks for the next one. */
    private void load(int start) {
        KeApis.get().getLectureComments(kePrefix, lectureId, start, PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<LectureComment>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<LectureComment>> rsp) {
                        List<LectureComment> page = rsp.getData();
                        if (page == null) {
                            return;
                        }
                        adapter.addItems(page);
                        if (page.size() == PAGE) {
                            load(start + PAGE);
                        }
                    }
                });
    }

    private class CommentAdapter extends BaseListAdapter<LectureComment> {

        CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new CommentItemView(context);
        }

        @Override
        public void bindView(int position, View view) {
            ((CommentItemView) view).bindComment(getItem(position), kePrefix);
        }
    }
}
