/*
 * Lists recommended papers, optionally scoped to a category, with a download context menu and an
 * optional top banner. A positive categoryId from the arguments switches three paths to their
 * category-scoped form: the list request, the re-fetch of a single paper, and the
 * exercise-creation form. Once the activity exists, a banner request runs off the main thread, and
 * the first result is added as a list header. When papers have loaded, the hosting PapersActivity
 * is asked to show its guide at the header height. Tapping a paper goes one of three ways: to a
 * solution route, to resuming an unsubmitted exercise, or to creating a new exercise.
 */
package com.vallenix.android.uni.activity.paper;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.paper.ExerciseInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.activity.papers.api.PapersApis;
import com.vallenix.android.uni.data.paper.HistoryPaperBanner;
import com.vallenix.android.uni.fragment.dialog.PaperPdfTipDialog;

import java.util.List;

import unnamed.AppContext;
import unnamed.CommentRouter;
import unnamed.DialogHelper;
import unnamed.PdfDownloadHelper;
import com.vallenix.android.question.common.pdf.PdfInfo;
import unnamed.ExerciseDownloadTask;
import unnamed.MembershipGuard;
import unnamed.PaperFetchTask;
import unnamed.PaperRequest;
import unnamed.ResultCallback;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.StringUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RecommendPapersFragment extends BasePapersFragment {


    /**
     * -1 means unscoped, and every check below treats only values > 0 as a category.
     */
    private int categoryId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is created through newInstance. The no-arg
        // constructor leaves categoryId at -1.
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_id", -1);
        }
    }

    @Override
    protected boolean isContextMenuEnabled() {
        return true;
    }

    @Override
    protected void onPapersLoaded() {
        ((PapersActivity) getActivity()).showGuide(adapter.getHeaderHeight());
    }

    @Override
    protected void fetchAndOpenPaper(int paperId) {
        if (categoryId > 0) {
            // In category mode, the paper is re-fetched with its category. On success the
            // selection is cleared (set to 0) and the paper is refreshed in place in the adapter.
            new PaperFetchTask(getCourse(), paperId, categoryId) {
                @Override
                protected void onSuccess(Paper paper) {
                    selectedPaperId = 0;
                    adapter.updatePaper(paper);
                }
            }.call(getFbActivity());
        } else {
            super.fetchAndOpenPaper(paperId);
        }
    }

    @Override
    protected void openPaper(Paper paper) {
        // For courses where isMianshi holds, the solution page is routed to directly by path, with
        // the paper name as title. No exercise is created.
        if (AppContext.getInstance().getCurrentCourse().isMianshi()) {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                    .path(String.format("/%s/paper/%s/solution", AppContext.getInstance().getCoursePrefix(), paper.getId()))
                    .addParam("title", paper.getName());
            Router.getInstance().route(getActivity(), builder.build());
        } else if (paper.getExercise() != null && !paper.getExercise().isSubmitted()) {
            CommentRouter.openExerciseForResult(getActivity(), getCourse(), paper.getExercise().getId(), 14);
        } else {
            if (categoryId > 0) {
                CommentRouter.createExerciseForResult(getActivity(), getCourse(), CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId(), categoryId), 14);
            } else {
                CommentRouter.createExerciseForResult(getActivity(), getCourse(), CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId()), 14);
            }
        }
    }

    @Override
    protected PaperRequest createPapersApi(int page, ResultCallback<List<Paper>> callback) {
        if (categoryId > 0) {
            // The category constructor adds a "categoryId" filter to the same paged request. Both
            // are empty anonymous subclasses of PaperRequest.
            return new PaperRequest(getCourse(), "categoryId", categoryId, page, callback) {
            };
        } else {
            return new PaperRequest(getCourse(), page, callback) {
            };
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 1 is the only item, and onContextItemSelected matches on it.
        menu.add(0, 1, 0, getString(R.string.download));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Paper paper = adapter.getItem(info.position);
        if (item.getItemId() == 1) {
            // Restricted members get a dialog instead of a download. A null item at the pressed
            // position is silently ignored.
            if (MembershipGuard.getInstance().isRestricted()) {
                DialogHelper.showRestrictedDialog(getFbActivity());
            } else {
                if (paper != null) {
                    downloadPaper(paper.getId());
                }
            }
        }
        // The super call runs for every item, whether or not this method handled it.
        return super.onContextItemSelected(item);
    }

    private void downloadPaper(final int paperId) {
        // First resolves the paper into an exercise, then hands that exercise's id and sheet name
        // to the PDF downloader and shows the PDF tip dialog. A failure keeps the base handling
        // and adds a "download failed" toast.
        new ExerciseDownloadTask(getCourse(), paperId) {
            @Override
            protected void onSuccess(ExerciseInfo exerciseInfo) {
                super.onSuccess(exerciseInfo);
                PdfDownloadHelper.download(getActivity(), PdfInfo.Factory.forExercise(getCourse(), exerciseInfo.getExerciseId(), exerciseInfo.getSheetName()));
                dialogManager.show(PaperPdfTipDialog.class);
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show("下载失败");
            }
        }.call(getFbActivity());
    }

    public static RecommendPapersFragment newInstance(int categoryId) {
        RecommendPapersFragment fragment = new RecommendPapersFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner load starts here, after the activity exists, because getBannerSize reads the
        // activity's window.
        setupListView();
    }

    private void setupListView() {
        // The same computed size is sent with the request and later applied to the ImageView, so
        // the requested image matches the displayed size.
        Pair<Integer, Integer> size = getBannerSize();
        String coursePrefix = AppContext.getInstance().getCoursePrefix();
        PapersApis.getInstance().getBannersByType(coursePrefix, 2, size.first, size.second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<HistoryPaperBanner>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<HistoryPaperBanner>> listResponse) {
                        // Only the first banner is shown. A null response, null data or an empty
                        // list leaves the list without a header.
                        if (listResponse != null && listResponse.getData() != null && listResponse.getData().size() > 0) {
                            showBanner(listResponse.getData().get(0));
                        }
                    }
                });
    }

    private void showBanner(HistoryPaperBanner banner) {
        if (banner == null) {
            return;
        }
        // A banner without an image URL is skipped entirely, so no empty header is added.
        if (StringUtils.isEmpty((CharSequence) banner.getImageUrl())) {
            return;
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_paper_banner, null, false);
        ImageView ivImage = (ImageView) itemView.findViewById(R.id.image_view);
        Pair<Integer, Integer> size = getBannerSize();
        ivImage.setLayoutParams(new FrameLayout.LayoutParams(size.first, size.second));
        ImageLoader.with(getActivity()).load(banner.getImageUrl())
                .apply(new ImageOptions().placeholder(R.drawable.default_banner).error(R.drawable.default_banner))
                .into(ivImage);

        ivImage.setOnClickListener(view -> {
            onBannerClick(banner, view);
        });

        // notifyDataSetChanged makes the list redraw with the new header.
        adapter.addHeaderView(itemView);
        adapter.notifyDataSetChanged();
    }

    private void onBannerClick(HistoryPaperBanner banner, View view) {
        // The click routes to the banner's own URL as a route path.
        Router.getInstance().route(getActivity(), new RouteRequest.RouteRequestBuilder()
                .path(banner.getUrl()).build());
    }

    // 获取条幅的宽高：宽为屏幕宽度减去左右边距，宽:高 = 2.76:1
    private Pair<Integer, Integer> getBannerSize() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        // 15 dp is taken from each side. For example, on a 1080 px wide screen at density 3, the
        // padding is 90 px, the width is 990 and the height is (int)(990 / 2.76) = 358.
        int padding = DisplayUtils.dp2px(15) * 2;
        Integer width = point.x - padding; // left:15  right:15
        Integer height = (int)(width / 2.76);
        return new Pair<>(width, height);
    }
}
