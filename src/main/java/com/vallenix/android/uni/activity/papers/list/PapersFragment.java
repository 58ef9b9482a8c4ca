/*
 * Shows a paged list of one course's papers and reacts to taps on them. onActivityCreated reads
 * the arguments and first requests banners. Only when that request ends, with data or with an
 * error, does setupList build the data source, adapter and paging controller, with the first
 * banner as a header when it has an image. Exercises are started with request code 18, so
 * onActivityResult can refetch that paper and update it in the data source. A long press offers a
 * PDF download, which needs a logged-in user.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.papers.PapersGroupActivity;
import com.vallenix.android.uni.activity.papers.api.PapersApis;
import com.vallenix.android.uni.data.paper.HistoryPaperBanner;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.paper.ExerciseInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collection;
import java.util.List;

import unnamed.ImageOptions;
import unnamed.LoginHelper;
import unnamed.UserSession;
import unnamed.CourseManager;
import unnamed.MemberManager;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.ResponseObserver;
import unnamed.PagingController;
import unnamed.PdfDownloadHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.PaperItemDecoration;
import unnamed.PapersAdapter;
import unnamed.PapersDataSource;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.ImageLoader;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PapersFragment extends FbFragment {

    private PapersAdapter paperAdapter;

    private String tiCourse;
    private String filter;
    private Label label;

    @BindView(value = R.id.list_view)
    RecyclerView recyclerView;

    /**
     * Created together with the fragment because createContentView asks it for the root view
     * before any data source exists; setupList binds it later.
     */
    private PagingController<Paper, Integer, RecyclerView.ViewHolder> pagingHelper = new PagingController<>();
    /**
     * First banner returned by the banner request, or null when the request failed or returned
     * none; setupList reads it.
     */
    private HistoryPaperBanner banner;
    private PapersDataSource paperDataSource;


    /**
     * Receives row taps and long presses from PapersViewHolder and records the tapped paper id in
     * paperId for the later refresh.
     */
    private PapersViewHolder.OnPaperActionListener itemListener = new PapersViewHolder.OnPaperActionListener() {

        @Override
        public void onPaperClick(Paper paper) {
            // Stored before any branch, so onActivityResult knows which paper to refetch when the
            // exercise screen returns.
            paperId = paper.getId();

            // Read-only courses open the solution instead of practice, except under the "review"
            // filter, where the member and exercise paths still apply.
            boolean readonly = !TextUtils.equals(filter, "review")
                    && CourseManager.getInstance().isReadOnly();
            if (readonly) {
                openSolution(paper);
            } else if (TextUtils.equals(tiCourse, "zhyynl")) {
                getDialogManager().showProgress(getActivity(), "");
                MemberManager.getInstance()
                        .checkMember(tiCourse)
                        .subscribe(new ApiObserverNew<Boolean>(PapersFragment.this) {
                            @Override
                            public void onSuccess(Boolean isMember) {
                                getDialogManager().dismissProgress();
                                // Members go straight to practice; everyone else gets a dialog
                                // whose positive button opens payment and whose negative button
                                // opens the exercise anyway.
                                if (isMember) {
                                    openExercise(paper);
                                } else {
                                    new AlertDialog.Builder(getActivity())
                                            .setDialogManager(getDialogManager())
                                            .setMessage("你需要购买会员，方可提交答案并批改")
                                            .setPositiveButton("去购买")
                                            .setNegativeButton("先练习")
                                            .setListener(new AlertDialog.DialogListener() {
                                                @Override
                                                public void onNegativeClick() {
                                                    openExercise(paper);
                                                }

                                                @Override
                                                public void onPositiveClick() {
                                                    openPayment(paper);
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                super.onFailed(e);
                                getDialogManager().dismissProgress();
                            }
                        });
            } else {
                openExercise(paper);
            }
        }

        @Override
        public boolean onPaperLongClick(Paper paper, View view) {
            // The menu has a single entry, so any item click means download.
            PopupMenu popupMenu = new PopupMenu(getContext(), view);
            popupMenu.getMenu().add("下载试卷");
            popupMenu.setGravity(Gravity.CENTER);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(paper, item));
            return true;
        }

        // The download runs only for a non-null paper, but the click is reported to analytics and
        // consumed either way.
        private boolean handleMenuItem(Paper paper, MenuItem item) {
            if (paper != null) {
                downloadPdf(paper);
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the paging controller, not from a layout resource of this
        // fragment.
        return pagingHelper.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tiCourse = getArguments().getString("ti_course");
        filter = getArguments().getString("filter");
        label = getArguments().getParcelable(Label.class.getName());
        // The list is not built here. loadBanners calls setupList once the banner request ends, so
        // the banner result is known before the list is built.
        loadBanners(tiCourse);
    }

    /**
     * Id of the last tapped paper. It stays 0 until a tap, and the refresh check skips 0.
     */
    private long paperId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refresh the paper that was opened for practice.
        if (requestCode == 18 && paperId > 0) {
            // openExercise uses code 18 on both of its routes, so only returns from the exercise
            // screen trigger this refetch; the fresh Paper replaces the stored one on the main
            // thread.
            PapersApis.getInstance()
                    .getPaper(tiCourse, paperId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNext(Object data) {
                            updatePaper((Paper) data);
                        }

                        public void updatePaper(Paper paper) {
                            super.onNext(paper);
                            paperDataSource.updatePaper(paper);
                        }
                    });
        }
    }

    private void setupList() {
        // The data source uses the course, filter and label from the arguments, so it can only be
        // built after onActivityCreated.
        paperDataSource = new PapersDataSource(tiCourse, filter, label);
        // The adapter is given the data source's loadNextPage, the same source is bound to the
        // paging controller, and load() starts loading.
        paperAdapter = new PapersAdapter(paperDataSource::loadNextPage, itemListener);
        pagingHelper.bind(this, paperDataSource, paperAdapter)
                .load();

        recyclerView.addItemDecoration(new PaperItemDecoration(getActivity()));

        // bannerView is null when there is no banner, when its image URL is empty, or when the
        // activity is gone.
        View bannerView = createBannerView(banner);
        if (banner != null) {
            paperAdapter.setHeaderView(bannerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The guide anchor is found through findViewByPosition, which this code uses only when a
        // LinearLayoutManager is set.
        if (layoutManager instanceof LinearLayoutManager) {
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The banner, when present, takes the first position.
                    View v1 = layoutManager.findViewByPosition(bannerView != null ? 1 : 0);
                    if (v1 != null && getActivity() instanceof PapersGroupActivity) {
                        // showGuide runs 100 ms later, so it checks again that the activity exists
                        // and is not destroyed.
                        new Handler().postDelayed(() -> showGuide(v1), 100);
                    }
                    // Removing the listener after the first layout means the guide is tried at
                    // most once per setupList call, whether or not a row was found.
                    recyclerView.removeOnLayoutChangeListener(this);
                }

                private void showGuide(View v1) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        ((PapersGroupActivity) getActivity()).showDownloadPaperPdfGuide(v1);
                    }
                }
            });
        }
    }

    private void openSolution(Paper paper) {
        // Solutions are routed under the current course prefix from CourseManager, not under
        // tiCourse, with the paper name as the title.
        RouteRequest request = new RouteRequest.Builder()
                .setPath(String.format("/%s/paper/%s/solution",
                        CourseManager.getInstance().getCurrentCoursePrefix(), paper.getId()))
                .addParam("title", paper.getName())
                .build();
        Router.getInstance().routeFromFragment(this, request);
    }

    private void openExercise(Paper paper) {
        // Sent as the "from" parameter on both routes.
        Integer logFrom = 14;
        // An existing exercise that is not yet submitted is resumed by its id. Otherwise a new
        // exercise is created from a paper form; this includes the case where the last exercise
        // was already submitted.
        if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
            RouteRequest request = new RouteRequest.Builder()
                    .setPath(String.format("/%s/exercise/%s", tiCourse, paper.getExercise().getId()))
                    .addParam("from", logFrom)
                    .setRequestCode(18)
                    .build();
            Router.getInstance().routeFromFragment(this, request);
        } else {
            RouteRequest request = new RouteRequest.Builder()
                    .setPath(String.format("/%s/exercise/create", tiCourse))
                    .addParam("createForm", CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId()))
                    .addParam("from", logFrom)
                    .setRequestCode(18)
                    .build();
            Router.getInstance().routeFromFragment(this, request);
        }
    }

    private void openPayment(Paper paper) {
        // Routed from the context with no request code, so returning from payment does not trigger
        // the onActivityResult refresh. fb_source carries the course and the paper id: for course
        // "abc" and paper 42 it is "tjpg_practice_abc_42".
        RouteRequest request = new RouteRequest.Builder()
                .setPath("/member/pay")
                .addParam("tiCourse", tiCourse)
                .addParam("fb_source", String.format("tjpg_practice_%s_%s", tiCourse, paper.getId()))
                .build();
        Router.getInstance().route(getContext(), request);
    }

    private void downloadPdf(Paper paper) {
        // A user who is not logged in is sent to login and no request is made, so the long press
        // has to be repeated afterwards.
        if (UserSession.getInstance().isNotLoggedIn()) {
            LoginHelper.toLogin(getContext());
            return;
        }
        // The exercise id and sheet name from the server describe the PDF to download; a failed
        // request only shows a toast.
        PapersApis.getInstance()
                .getPaperExerciseInfo(tiCourse, paper.getId())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onNext(Object data) {
                        handleExerciseInfo((ExerciseInfo) data);
                    }

                    public void handleExerciseInfo(ExerciseInfo exerciseInfo) {
                        super.onNext(exerciseInfo);
                        PdfDownloadHelper.download(getHostActivity(),
                                PdfInfo.Factory.forExercise(tiCourse, exerciseInfo.getExerciseId(), exerciseInfo.getSheetName()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("下载失败");
                    }
                });
    }

    private void loadBanners(String tiCourse) {
        // The same size is sent to the server and used for the banner ImageView in
        // createBannerView.
        Pair<Integer, Integer> size = getImageSize();
        int width = size.first;
        int height = size.second;
        // The request runs on the io scheduler and delivers on the main thread, because setupList
        // touches views.
        PapersApis.getInstance().getBannersByType(tiCourse, 2, width, height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object data) {
                        handleBanners((BaseRsp<List<HistoryPaperBanner>>) data);
                    }

                    public void handleBanners(BaseRsp<List<HistoryPaperBanner>> rsp) {
                        super.onNext(rsp);
                        // Only the first banner is used. A null response or an empty list leaves
                        // banner null, so the list gets no header.
                        if (rsp != null && !CollectionUtils.isEmpty((Collection) rsp.getData())) {
                            banner = rsp.getData().get(0);
                        }
                        setupList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still builds the list, just without a banner.
                        super.onError(e);
                        setupList();
                    }
                });
    }

    private View createBannerView(HistoryPaperBanner banner) {
        // When this returns null, setupList sets no header and the layout listener looks for the
        // guide anchor at position 0.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return null;
        }
        if (banner == null || StringUtils.isEmpty((CharSequence) banner.getImageUrl())) {
            return null;
        }
        // The view is inflated without a parent. The image gets explicit layout params of the
        // computed size and shows a gray logo while loading or on error.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_lecture_all_banner, null);
        ImageView imageView = view.findViewById(R.id.banner_image);
        Pair<Integer, Integer> size = getImageSize();
        imageView.setLayoutParams(new FrameLayout.LayoutParams(size.first, size.second));
        ImageLoader.with(getActivity())
                .load(banner.getImageUrl())
                .apply(new ImageOptions()
                        .placeholder(R.drawable.logo_gray)
                        .error(R.drawable.logo_gray))
                .into(imageView);
        imageView.setOnClickListener(v -> onBannerClick(banner, v));
        return view;
    }

    private void onBannerClick(HistoryPaperBanner banner, View view) {
        // The banner's own URL is used as the route path.
        Router.getInstance().route(getActivity(),
                new RouteRequest.Builder().setPath(banner.getUrl()).build());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Width is the screen width minus 15 dp on each side, and height is that width divided by
     * 2.76. For a 1080 px screen with 45 px of padding, width is 990 and height is 990 / 2.76 =
     * 358.7, truncated to 358.
     */
    private Pair<Integer, Integer> getImageSize() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int padding = DisplayUtils.dp2px(15);
        int width = screenSize.x - 2 * padding;
        int height = (int) (width / 2.76);
        return new Pair<>(width, height);
    }
}
