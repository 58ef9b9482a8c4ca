/*
 * Loads the interview Q&A teachers available to a student and routes on the result. With no
 * teachers it logs an event, shows a toast and closes. With exactly one it opens that teacher's
 * home page and closes. With several it shows the title bar and lists them in a RecyclerView,
 * where each row opens its teacher's page on click. The request URL is built from the kePrefix
 * path variable, and a loading dialog is shown from the start of the request until the observer's
 * onFinish.
 */
package com.vallenix.android.module.interview_qa.student.teacherList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;

import java.util.List;

import unnamed.RetrofitFactory;
import io.reactivex.schedulers.Schedulers;
import unnamed.ImageLoader;
import androidx.recyclerview.widget.DividerItemDecoration;
import io.reactivex.android.schedulers.AndroidSchedulers;

import unnamed.EventLogger;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.CollectionUtils;
import unnamed.R;
import unnamed.ImageOptions;

public class InterviewQATeacherListActivity extends BaseActivity {

    /**
     * Filled from the route path and inserted into the API host path as /android/<kePrefix>, so a
     * value "abc" requests under /android/abc.
     */
    @PathVariable
    String kePrefix;

    @BindView
    TitleBar titleBar;


    @BindView
    FrameLayout contentContainer;


    @BindView
    RecyclerView recyclerView;


    /**
     * Created only when more than one teacher is returned; it stays null on the empty,
     * single-teacher and failure paths.
     */
    private TeacherAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_activity_teacher_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts on every creation, including a recreation, because savedInstanceState
        // is never checked.
        loadTeacherList();
    }


    private void loadTeacherList() {
        dialogManager.show(LoadingDataDialog.class);
        // The network call runs on the io scheduler, and callbacks come back on the main thread,
        // where the views below are touched.
        RetrofitFactory.getInstance().create(InterviewQAStudentApis.getHostUrl(String.format("/android/%s", this.kePrefix)), InterviewQAStudentApis.class).qaTeacherList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<TeacherMeta>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<TeacherMeta>> rsp) {

                        // An empty or missing list is treated as the service not being open: log,
                        // toast, and close without showing any list.
                        if (CollectionUtils.isEmpty(rsp.getData())) {
                            EventLogger.logEvent("10014000");
                            ToastUtils.show("你的面试服务暂未开启");
                            finish();
                            return;
                        }
                        // This event is logged only when at least one entry came back.
                        EventLogger.logEvent("10014001");

                        // With a single teacher, go straight to that teacher's page
                        if (rsp.getData().size() == 1) {
                            // A single entry that is null or has no teacher cannot be routed, so
                            // it falls back to the load-failure view instead of an empty list.
                            if (rsp.getData().get(0) == null || rsp.getData().get(0).getQATeacher() == null) {
                                showLoadFailure();
                            } else {
                                // Finishing right after opening the teacher page means back goes
                                // to the screen before this one, not to this list.
                                Router.getInstance().open(getActivity(), String.format("/ke/teacher/home/%s", rsp.getData().get(0).getQATeacher().getUserId()));
                                finish();
                            }
                        } else {
                            titleBar.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                            // The adapter holds the response list itself, not a copy.
                            adapter = new TeacherAdapter(rsp.getData());
                            recyclerView.setAdapter(adapter);
                        }

                    }

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        // super.onFailed runs first, then the failure view replaces the content.
                        showLoadFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loading dialog shown at the start of loadTeacherList.
                        dialogManager.dismiss(LoadingDataDialog.class);
                    }
                });
    }


    /**
     * Makes the title bar visible, then puts an empty view with the load-failure text into
     * contentContainer.
     */
    private void showLoadFailure() {
        titleBar.setVisibility(View.VISIBLE);
        ToastUtils.showEmptyView((ViewGroup) contentContainer, (CharSequence) getString(R.string.load_data_fail));
    }


    /**
     * Binds teacher entries to rows that show an avatar and a name. Clicking a row opens that
     * teacher's home page through the Router.
     */
    static class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {


        List<TeacherMeta> metas;


        public TeacherAdapter(List<TeacherMeta> metas) {
            this.metas = metas;
        }


        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.interview_qa_item_qa_teacher, parent, false)
            );
        }


        @Override
        public void onBindViewHolder(TeacherViewHolder holder, int position) {
            TeacherMeta meta = metas.get(position);
            // A null entry, or an entry with no teacher, is not bound. The row's views and click
            // listener are cleared.
            if (meta == null) {
                clearRow(holder);
                return;
            }

            Teacher qaTeacher = meta.getQATeacher();

            if (qaTeacher == null) {
                clearRow(holder);
                return;
            }

            // The avatar URL comes from the teacher's avatar value through getImageUrl. It loads
            // circle-cropped, with the default avatar as placeholder.
            ImageLoader.with(holder.avatarView)
                    .load(InterviewQAStudentApis.getImageUrl(qaTeacher.getAvatar()))
                    .apply(new ImageOptions()
                            .circleCrop()
                            .placeholder(R.drawable.user_avatar_default))
                    .into(holder.avatarView);

            holder.nameView.setText(qaTeacher.getName());

            // A listener is set on every bound row, replacing any listener left by the row's
            // previous use as a recycled view.
            setItemClick(holder, qaTeacher, holder.itemView);
        }


        /**
         * Resets every view that binding sets, so a recycled row shows no stale avatar or name and
         * has no click target.
         */
        private static void clearRow(TeacherViewHolder holder) {
            holder.avatarView.setImageResource(R.drawable.user_avatar_default);
            holder.nameView.setText(null);
            holder.itemView.setOnClickListener(null);
        }


        private static void setItemClick(TeacherViewHolder holder, Teacher qaTeacher,
                                         View itemView) {
            holder.itemView.setOnClickListener(v -> openTeacherDetail(holder, qaTeacher, v));
        }


        private static void openTeacherDetail(TeacherViewHolder holder, Teacher qaTeacher, View v) {
            Router.getInstance().open(holder.itemView.getContext(), String.format("/ke/teacher/home/%s", qaTeacher.getUserId()));
        }


        @Override
        public int getItemCount() {
            // Reports zero rows whenever CollectionUtils.isEmpty holds for the list, and the list
            // size otherwise.
            return CollectionUtils.isEmpty(metas) ? 0 : metas.size();
        }


        /**
         * Looks up the avatar and name views once per inflated row, so binding does not search the
         * view hierarchy again.
         */
        static class TeacherViewHolder extends RecyclerView.ViewHolder {


            ImageView avatarView;
            TextView nameView;


            public TeacherViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avatar);
                nameView = itemView.findViewById(R.id.name);
            }
        }
    }
}
