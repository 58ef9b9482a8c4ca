/*
 * Lets the user pick pages of a smart-pen answer book and hand them on as images. The activity
 * puts its onlyPoint request flag into the shared PickPageParams view model, shows the pen
 * connection state, and places a BookFragment in the content container. BookFragment lists
 * answer-card books and pushes a PageFragment for the chosen book, or directly when there is
 * exactly one. PageFragment loads that book's pages and PDF, shows thumbnails whose taps edit a
 * shared selectedPages list, and on confirm renders the chosen pages to temporary files and opens
 * the crop route with request code 601. When crop returns OK, it returns the book id and page
 * indices as this activity's result.
 */
package com.vallenix.android.smartpen.book.pickimage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.pdf.base.PdfViewer;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.smartpen.book.databinding.SmartpenPickBookFragmentBinding;
import com.vallenix.android.smartpen.book.databinding.SmartpenPickPageActivityBinding;
import com.vallenix.android.smartpen.book.databinding.SmartpenPickPageFragmentBinding;
import com.vallenix.android.smartpen.book.databinding.SmartpenPickPageItemBinding;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.pair.PenConnStatePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseAdapter;
import unnamed.BaseViewHolder;
import unnamed.BaseViewModel;
import unnamed.BookApi;
import unnamed.BookItemDecoration;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.DataResource;
import unnamed.DisplayUtils;
import unnamed.FileUtils;
import unnamed.FragmentNavigator;
import unnamed.FullLifecycleObserver;
import unnamed.GridSpec;
import unnamed.ImageLoader;
import unnamed.ImageModel;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableResult;
import unnamed.ViewHelper;
import io.reactivex.Observable;
import unnamed.PageItemDecoration;
import unnamed.PageOrderComparator;
import unnamed.PageRenderer;
import android.util.Pair;
import unnamed.PdfLoader;
import unnamed.PickPageViewModel;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

@Route("/smartpen/page/pick")
public class PickPageActivity extends BaseActivity {

    /**
     * Activity-scoped holder for onlyPoint. PageFragment fetches it through a ViewModelProvider
     * built on the hosting activity, so it gets the same instance the activity filled in onCreate.
     */
    public static class PickPageParams extends BaseViewModel {
        public boolean onlyPoint;
    }

    /**
     * Shows one book's pages as a grid of thumbnails, keeps the tapped page indices in
     * selectedPages, and turns the selection into image files for the crop screen when confirmed.
     */
    public static class PageFragment extends FbFragment {

        /**
         * Stores the current screen size in dp so onConfigurationChanged can tell a real size
         * change, such as a rotation, from other configuration changes.
         */
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            Configuration configuration = context.getResources().getConfiguration();
            screenWidthDp = configuration.screenWidthDp;
            screenHeightDp = configuration.screenHeightDp;
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // The finally block stores the new size even when the method returns early. A later
            // change is then compared with the latest size, not with the size seen at attach time.
            try {
                // Until pages have loaded there is no grid to lay out again, so nothing is done.
                if (CollectionUtils.isEmpty(viewModel.pageList.getValue())) {
                    return;
                }
                // A rotation from 360x640 dp to 640x360 dp differs in both values, so the grid is
                // rebuilt with a span count that fits the new width.
                if (screenWidthDp != newConfig.screenWidthDp
                        || screenHeightDp != newConfig.screenHeightDp) {
                    if (pageViewer != null) {
                        pageViewer.resetLayout();
                    }
                }
            } finally {
                screenWidthDp = newConfig.screenWidthDp;
                screenHeightDp = newConfig.screenHeightDp;
            }
        }

        public long bookId;
        public boolean onlyPoint;

        public PageViewer pageViewer;
        public PageAdapter adapter;

        public PickPageViewModel viewModel;

        /**
         * Both the document and the bitmap cache are null until loadPageData succeeds. They are
         * shared by the thumbnail holders and the export chain, and are released in onDestroy.
         */
        public PdfLoader.PdfDocument pdfDocument;
        public ImageModel pdfCache;
        /**
         * Page indices in tap order. The one list instance is mutated in place by every view
         * holder and read by the confirm button and the result listener.
         */
        public ObservableResult<List<Integer>> selectedPages = new ObservableResult<>();

        /**
         * Created at most once, on the first successful export, and then registered with the
         * activity. Later exports reuse it instead of adding another listener.
         */
        public FbActivity.OnActivityResultListener activityResultListener;
        /**
         * Paths of the most recent export. They are reassigned on each success, so the single
         * listener always deletes the latest batch.
         */
        private List<String> exportedPaths;

        public SmartpenPickPageFragmentBinding binding;
        /**
         * Last known screen size in dp, set in onAttach and updated after every configuration
         * change.
         */
        public int screenWidthDp;
        public int screenHeightDp;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            // Falls back to the saved state when there are no arguments. newInstance always sets
            // arguments with a bookId.
            if (null == bundle) {
                bundle = savedInstanceState;
            }
            bookId = bundle.getLong("bookId");

            // onlyPoint must already be set on the shared params. The activity does this in
            // onCreate before it adds BookFragment, which is what later pushes this fragment.
            onlyPoint = new ViewModelProvider(getFbActivity()).get(PickPageParams.class).onlyPoint;
            // Starts with an empty list so isPageSelected and the tap handler can iterate and add
            // to it without null checks.
            selectedPages.setValue(new ArrayList<>());

            viewModel = new ViewModelProvider(this).get(PickPageViewModel.class);
            // Any change to pageItems rebuilds the adapter and grid through showPages.
            viewModel.pageItems.observe(this, answerPages -> showPages());
            // Keeps the confirm label in step with the selection. For example, three selected
            // pages show the base label followed by a count of 3.
            selectedPages.observe(this, integers -> {
                if (CollectionUtils.isEmpty(integers)) {
                    binding.confirmText.setText("下一步");
                } else {
                    binding.confirmText.setText(String.format("下一步（%s）", integers.size()));
                }
            });
            // Frees the PDF handle and bitmap cache when the fragment is destroyed. The null
            // checks cover a fragment whose load never succeeded.
            getLifecycle().addObserver(new FullLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (pdfDocument != null) {
                        pdfDocument.release();
                    }
                    if (pdfCache != null) {
                        pdfCache.release();
                    }
                }
            });

        }

        /**
         * Passes bookId through arguments so onCreate can read it back, and so it is kept when the
         * fragment is recreated.
         */
        public static PageFragment newInstance(long bookId) {
            PageFragment fragment = new PageFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("bookId", bookId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            binding = SmartpenPickPageFragmentBinding.inflate(inflater);
            binding.getRoot().findViewById(com.vallenix.android.smartpen.book.R.id.btn_left).setOnClickListener(v -> {
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.getRoot().findViewById(com.vallenix.android.smartpen.book.R.id.btn_right).setOnClickListener(v -> {
                // Confirm handler. It needs at least one selected page; otherwise it shows a toast
                // and stops before showing any progress.
                List<Integer> pageIndices = selectedPages.getValue();
                if (CollectionUtils.isEmpty(pageIndices)) {
                    ToastUtils.showLong("请选择上传的答案");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                getDialogManager().showProgress(getFbActivity(), "");

                // 生成要上传的bitmap
                PointF maxSize = new PointF(1080, Integer.MAX_VALUE);
                // flatMap may emit results in an order different from pageIndices, so each
                // rendered bitmap is paired with its page index for the sort further down.
                Observable.fromIterable(pageIndices)
                        .flatMap(pageIndex -> {
                            // The page is fitted to a 1080-pixel width bound with no practical
                            // height bound. The bitmap is then taken from pdfCache at that fitted
                            // size.
                            PointF bitmapSize = PdfViewer.fitSize(pdfDocument.getPageSize(pageIndex), maxSize);
                            final Bitmap bitmap = pdfCache.createBitmap((int) bitmapSize.x, (int) bitmapSize.y);
                            // The render observable may emit more than once. lastElement keeps
                            // only its final bitmap, so each page yields at most one pair.
                            return PageRenderer.render(container.getContext(), pdfDocument, viewModel.pdfSource, pageIndex, onlyPoint, bitmap,
                                    pdfCache)
                                    .lastElement().toObservable()
                                    .map(rendered -> new Pair<>(pageIndex, rendered));
                        })
                        // 保存为文件
                        .flatMap(pair -> {
                            Integer pageIndex = pair.first;
                            String path = saveBitmapToTempFile(pair.second).getAbsolutePath();
                            return Observable.just(new Pair<>(pageIndex, path));
                        })
                        .buffer(pageIndices.size())
                        // 按顺序排序
                        .map(pairs -> {
                            List<String> paths = new ArrayList<>();
                            Pair<Integer, String>[] pairArray = pairs.toArray(new Pair[0]);
                            // Sorting the pairs before dropping the indices makes the order of the
                            // joined path string follow PageOrderComparator, not the order in
                            // which renders finished.
                            Arrays.sort(pairArray, new PageOrderComparator(this));
                            for (int i = 0; i < pairArray.length; i++) {
                                paths.add(pairArray[i].second.toString());
                            }
                            return paths;
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> getDialogManager().dismissProgress())
                        .subscribe(new BaseObserver<List<String>>(this, Lifecycle.Event.ON_DESTROY) {
                            @Override
                            public void onSuccess(@NonNull List<String> paths) {
                                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                                builder.setPath("/smartpen/image/crop");
                                // The crop screen gets every file as one comma-joined string.
                                // Request code 601 is the same value the listener below checks.
                                builder.putParam("bmpUris", TextUtils.join(",", paths));
                                builder.setRequestCode(601);
                                Router.getInstance().open(getContext(), builder.build());
                                exportedPaths = paths;
                                if (null == activityResultListener) {
                                    activityResultListener = new FbActivity.OnActivityResultListener() {
                                        @Override
                                        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                                            // Results for other request codes are not handled
                                            // here. Returning false leaves them to any other
                                            // registered listener.
                                            if (601 != requestCode) {
                                                return false;
                                            }

                                            // 删除导出的图片
                                            for (String path : exportedPaths) {
                                                File file = new File(path);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }

                                            // On success, the crop screen's intent is extended
                                            // with the book id and the selected indices, set as
                                            // this activity's result, and the activity is
                                            // finished.
                                            if (Activity.RESULT_OK == resultCode) {
                                                data.putExtra("smartpen.pick.page.bookId", bookId);
                                                // pageIndices is the shared selection list captured
                                                // at the first confirm. Copying it here takes the
                                                // selection as it is when the result arrives.
                                                data.putIntegerArrayListExtra("smartpen.pick.page.pageIndex",
                                                        new ArrayList<>(pageIndices));
                                                getFbActivity().setResult(Activity.RESULT_OK, data);
                                                getFbActivity().finish();
                                            }
                                            return true;
                                        }
                                    };
                                    getFbActivity().addOnActivityResultListener(activityResultListener);
                                }

                                // The upload progress dialog is dismissed here on success, and in
                                // doOnError on failure.
                                getDialogManager().dismissProgress();
                            }
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Posted so the load starts after the view has been returned and attached, when
            // getFbActivity and the binding are usable.
            binding.getRoot().post(() -> loadPageData());
            return binding.getRoot();
        }

        /**
         * 加载作业页数据
         */
        public final void loadPageData() {
            // The progress dialog shown here is dismissed in onFinish, which runs for both success
            // and failure.
            getFbActivity().getDialogManager().showProgress(getFbActivity(), "");
            viewModel.loadPages(bookId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseApiObserver<DataResource>(this) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getFbActivity().getDialogManager().dismissProgress();
                        }

                        @Override
                        public void onSuccess(DataResource dataResource) {
                            // On failure, the empty text shows an error and becomes a retry button
                            // that calls this method again.
                            if (dataResource.isFailed()) {
                                binding.emptyText.setText(R.string.load_data_fail);
                                binding.emptyText.setOnClickListener(v -> {
                                    // 加载页
                                    loadPageData();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                                binding.emptyText.setVisibility(View.VISIBLE);
                            } else {
                                // Replaces any retry handler from an earlier failure, so tapping
                                // the empty text no longer reloads.
                                binding.emptyText.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
                                // 加载书本
                                pdfDocument = PdfLoader.open(PickPageViewModel.getPdfFile(bookId));
                                pdfCache = new ImageModel();
                                showPages();
                            }
                        }
                    });
        }

        /**
         * 显示页面
         */
        public final void showPages() {
            // With no pages, only the empty message is shown; any viewer built earlier is left as
            // it was.
            if (CollectionUtils.isEmpty(viewModel.pageList.getValue())) {
                binding.emptyText.setText(R.string.smartpen_pick_page_empty);
                binding.emptyText.setVisibility(View.VISIBLE);
                return;
            }

            binding.emptyText.setVisibility(View.GONE);
            // The viewer is created once and added to the container. Later calls reuse it and only
            // replace its adapter and data.
            if (pageViewer == null) {
                binding.pageContainer.removeAllViews();
                pageViewer = new PageViewer(getContext());
                ViewHelper.addView(binding.pageContainer, pageViewer);
            }
            // A new adapter on every call, so the holders get the current pdfCache and the shared
            // selection list.
            adapter = new PageAdapter(viewModel, pdfCache, selectedPages, onlyPoint);
            pageViewer.setAdapter(adapter);

            pageViewer.setData(pdfDocument, false);
            List<Integer> pages = viewModel.pageItems.getValue();
            pageViewer.setPageList(pages);

            // Scrolls to the page last marked as selected. For pages [4, 7, 9] with latest page 7,
            // target is 1; if the page is missing, target stays 0.
            Integer latestPage = viewModel.selectedPage.getValue();
            if (latestPage != null) {
                int target = 0;
                for (int i = 0; i < pages.size(); i++) {
                    if (latestPage.equals(pages.get(i))) {
                        target = i;
                        break;
                    }
                }

                int finalTarget = target;
                // Posted so the scroll runs after the viewer has taken the new page list.
                pageViewer.post(() -> {
                    pageViewer.scrollToPage(finalTarget);
                });
            }
        }

        /**
         * Creates holders that share the fragment's view model, cache and selection list. The crop
         * argument receives the fragment's onlyPoint flag.
         */
        public static class PageAdapter extends BaseAdapter<PageViewHolder> {

            public PickPageViewModel viewModel;
            public ImageModel pdfCache;
            public ObservableResult<List<Integer>> selectedPages;
            public boolean crop;

            public PageAdapter(PickPageViewModel viewModel, ImageModel pdfCache,
                               ObservableResult<List<Integer>> selectedPages,
                               boolean crop) {
                this.viewModel = viewModel;
                this.pdfCache = pdfCache;
                this.selectedPages = selectedPages;
                this.crop = crop;
            }

            @NonNull
            @Override
            public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
                return new PageViewHolder(viewModel, pdfCache, selectedPages, crop,
                        SmartpenPickPageItemBinding.inflate(LayoutInflater.from(parent.getContext())));
            }
        }

        /**
         * Binds one page thumbnail. Taps edit the shared selection list, and the page image is
         * drawn by a PageRenderer kept per holder.
         */
        public static class PageViewHolder extends BaseViewHolder {
            public PickPageViewModel viewModel;
            public ImageModel pdfCache;
            public ObservableResult<List<Integer>> selectedPages;
            public boolean crop;

            public SmartpenPickPageItemBinding binding;
            public Context context;
            public PageRenderer renderer;

            public PageViewHolder(PickPageViewModel viewModel, ImageModel pdfCache, ObservableResult<List<Integer>> selectedPages,
                                  boolean crop, SmartpenPickPageItemBinding binding) {
                super(binding.getRoot());
                this.viewModel = viewModel;
                this.pdfCache = pdfCache;
                this.selectedPages = selectedPages;
                this.crop = crop;
                this.binding = binding;
                context = binding.getRoot().getContext();
            }

            /**
             * Cancels an unfinished render so that a recycled view does not later receive a bitmap
             * for its old page.
             */
            @Override
            public void recycle() {
                if (renderer != null) {
                    renderer.cancel();
                }
            }

            @Override
            public void bind(int position, int pageIndex, PdfLoader.PdfDocument pdfDoc) {

                // Thumbnails are fitted within the item-width dimension and the screen height; the
                // cover view is sized to match before any bitmap arrives.
                PointF maxSize = new PointF(context.getResources().getDimensionPixelSize(R.dimen.smartpen_pickpage_item_width),
                        DisplayUtils.getScreenHeight());
                PointF bitmapSize = PdfViewer.fitSize(pdfDoc.getPageSize(pageIndex), maxSize);
                ViewHelper.setSize(binding.bookCover, (int) bitmapSize.x, (int) bitmapSize.y);
                // Shows a placeholder background until the renderer's callback sets the real
                // bitmap.
                binding.bookCover.setImageResource(R.drawable.smartpen_pdf_bg);
                // Labels the page one-based, so index 0 is shown as page 1.
                binding.bookName.setText(String.format("第%s页", pageIndex + 1));
                binding.selected.setVisibility(View.VISIBLE);
                setCheckedState(isPageSelected(pageIndex));
                // The latest marker shows only when the view model has a selected page equal to
                // this index.
                boolean isLatestPage = viewModel.selectedPage.getValue() != null &&
                        viewModel.selectedPage.getValue() == pageIndex;
                ViewHelper.setVisible(binding.latest, isLatestPage);
                binding.getRoot().setOnClickListener(v -> {
                    // Toggles the page. Adding checks for duplicates, and the Integer cast makes
                    // remove take the value, so page 5 removes the entry 5 and not the element at
                    // position 5.
                    boolean checked = !isPageSelected(pageIndex);

                    List<Integer> pages = selectedPages.getValue();
                    if (checked) {
                        if (!pages.contains(pageIndex)) {
                            pages.add(pageIndex);
                        }
                    } else {
                        pages.remove((Integer) pageIndex);
                    }
                    // Posting the same list instance notifies observers such as the confirm label,
                    // and the holder's own check mark is updated at once.
                    selectedPages.postValue(pages);
                    setCheckedState(checked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // An existing renderer is cancelled and reused for the new page. Only the first
                // bind creates one, with that page's fitted size.
                if (renderer != null) {
                    renderer.cancel();
                } else {
                    renderer = new PageRenderer(viewModel, pdfCache, (int) bitmapSize.x, (int) bitmapSize.y);
                }
                renderer.load(itemView.getContext(), pdfDoc, pageIndex, crop,
                        bitmap -> binding.bookCover.setImageBitmap(bitmap));
            }

            /**
             * Linear scan of the shared selection; a few entries at most, so a list is enough.
             */
            public final boolean isPageSelected(int pageIndex) {
                for (int page : selectedPages.getValue()) {
                    if (pageIndex == page) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Shows selection with both the check icon and the page label colour.
             */
            public final void setCheckedState(boolean checked) {
                binding.selected.setImageResource(checked ? R.drawable.checkbox_circle_selected :
                        R.drawable.checkbox_circle_normal);
                binding.bookName.setTextColor(itemView.getResources().getColor(checked ? R.color.fb_blue : R.color.fb_black));
            }
        }

        /**
         * PdfViewer laid out as a grid whose column count follows the screen width.
         */
        public static class PageViewer extends PdfViewer {
            public RecyclerView.ItemDecoration itemDecoration;

            public PageViewer(@NonNull Context context) {
                super(context);
            }

            public PageViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
                super(context, attrs);
            }

            public PageViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            /**
             * Static accessor for the viewer's inherited recyclerView, used by resetLayout and
             * scrollToPage.
             */
            public static RecyclerView getRecyclerView(PageViewer viewer) {
                return viewer.recyclerView;
            }

            /**
             * Posted so the rebuild runs on the next frame, after the configuration change has
             * been applied to resources.
             */
            @Override
            public void resetLayout() {
                post(() -> {
                    // Converts the dp screen width to pixels, so GridSpec gets every length in the
                    // same unit.
                    int screenWidth = getContext().getResources().getConfiguration().screenWidthDp;
                    screenWidth = DisplayUtils.dp2px(screenWidth);
                    int itemWidth = getResources().getDimensionPixelSize(R.dimen.smartpen_pickpage_item_width);
                    int span = DisplayUtils.dp2px(20);
                    int itemHorizontalMargin = DisplayUtils.dp2px(15);
                    // GridSpec takes the screen width, item width, a 15 dp margin and 20 dp
                    // spacing; its spanCount sets the columns of the new GridLayoutManager.
                    GridSpec model = new GridSpec(screenWidth, itemWidth, itemHorizontalMargin, span, span);

                    getRecyclerView(this).setLayoutManager(new GridLayoutManager(getContext(), model.spanCount));

                    // Removes the old decoration before adding the new one, so repeated relayouts
                    // do not stack spacing.
                    if (itemDecoration != null) {
                        getRecyclerView(this).removeItemDecoration(itemDecoration);
                    }
                    itemDecoration = new PageItemDecoration(this, model);
                    getRecyclerView(this).addItemDecoration(itemDecoration);
                });
            }

            public void scrollToPage(int position) {
                getRecyclerView(this).scrollToPosition(position);
            }
        }

        /**
         * Names each file after the current time in milliseconds inside the app's external "tmp"
         * folder, and deletes any file already at that path.
         */
        public static File saveBitmapToTempFile(Bitmap bitmap) {
            File file = new File(String.format("%s/smartpen-select-%s.png",
                    AppContextHolder.get().getExternalFilesDir("tmp").getAbsolutePath(), System.currentTimeMillis()));
            if (file.exists()) {
                file.delete();
            }

            // The bitmap is compressed into memory first and then written in one call through
            // FileUtils.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            FileUtils.writeBytes(file, byteArrayOutputStream.toByteArray());

            return file;
        }
    }

    /**
     * Lists answer-card books in a grid and opens the page picker for the one chosen. With exactly
     * one book it skips the grid.
     */
    public static class BookFragment extends FbFragment {

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            Configuration configuration = getResources().getConfiguration();
            screenWidthDp = configuration.screenWidthDp;
            screenHeightDp = configuration.screenHeightDp;

            getFbActivity().getDialogManager().showProgress(getFbActivity(), "");

            // 查询智能笔作业本
            BookApi.getInstance().listBooks(Book.TYPE.TYPE_SHENLUN_ANSWER_CARD.type, 0L, 100)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseApiObserver<BaseRsp<List<Book>>>() {
                        @Override
                        public void onFinish() {
                            getFbActivity().getDialogManager().dismissProgress();
                        }

                        @Override
                        public void onSuccess(BaseRsp<List<Book>> baseRsp) {
                            List<Book> books = baseRsp.getData();
                            showBooks(books);
                        }
                    });
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Rebuilds the grid only once books have arrived and the size has really changed;
            // finally keeps the stored size current even when returning early.
            try {
                if (books == null) {
                    return;
                }
                if (screenWidthDp != newConfig.screenWidthDp
                        || screenHeightDp != newConfig.screenHeightDp) {
                    showBookGrid(books);
                }
            } finally {
                screenWidthDp = newConfig.screenWidthDp;
                screenHeightDp = newConfig.screenHeightDp;
            }
        }

        public SmartpenPickBookFragmentBinding binding;
        public int screenWidthDp;
        public int screenHeightDp;

        public RecyclerView.ItemDecoration itemDecoration;
        public List<Book> books;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            binding = SmartpenPickBookFragmentBinding.inflate(inflater);
            return binding.getRoot();
        }

        /**
         * Chooses the screen: no books shows the empty view, exactly one opens its pages directly,
         * and two or more show the grid.
         */
        public final void showBooks(List<Book> books) {
            this.books = books;

            if (CollectionUtils.isEmpty(books)) {
                showEmptyState();
            } else if (books.size() == 1) {
                openPageFragment(books.get(0));
            } else {
                showBookGrid(books);
            }
        }

        public final void showBookGrid(List<Book> books) {
            binding.empty.setVisibility(View.GONE);

            BookAdapter adapter = new BookAdapter(books, this::openPageFragment);
            // Reads the recycler's own width, which is 0 before layout. The 100 ms delay gives
            // layout time to happen before the span count is computed from that width.
            binding.bookRecycler.postDelayed(() -> {
                int screenWidth = binding.bookRecycler.getWidth();
                int itemWidth = getResources().getDimensionPixelSize(R.dimen.smartpen_pickpage_item_width);
                int span = DisplayUtils.dp2px(20);
                int itemHorizontalMargin = DisplayUtils.dp2px(15);
                GridSpec model = new GridSpec(screenWidth, itemWidth, itemHorizontalMargin, span, span);
                binding.bookRecycler.setLayoutManager(new GridLayoutManager(getContext(), model.spanCount));

                // Replaces the previous decoration so rebuilding after a size change does not add
                // spacing twice.
                if (itemDecoration != null) {
                    binding.bookRecycler.removeItemDecoration(itemDecoration);
                }
                itemDecoration = new BookItemDecoration(this, model, books);
                binding.bookRecycler.addItemDecoration(itemDecoration);

                binding.bookRecycler.setAdapter(adapter);
            }, 100L);
        }

        public final void showEmptyState() {
            binding.empty.setVisibility(View.VISIBLE);
        }

        /**
         * Pushes the page picker for the book with enter and exit animations; Back returns to the
         * book grid.
         */
        public final void openPageFragment(Book book) {
            FragmentNavigator.push(this, PageFragment.newInstance(book.id),
                    R.anim.activity_in, R.anim.activity_out);
        }

        /**
         * Reuses the page item layout for books; each click is passed to the callback supplied by
         * BookFragment.
         */
        public static class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {

            public List<Book> books;
            public Consumer<Book> onBookClick;

            public BookAdapter(List<Book> books, Consumer<Book> onBookClick) {
                this.books = books;
                this.onBookClick = onBookClick;
            }

            @Override
            public int getItemCount() {
                // A null list is treated as empty, giving zero items.
                return books == null ? 0 : books.size();
            }

            @Override
            public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
                holder.bind(books.get(position));
            }

            @NonNull
            @Override
            public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BookViewHolder(SmartpenPickPageItemBinding.inflate(LayoutInflater.from(parent.getContext())),
                        onBookClick);
            }
        }

        public static class BookViewHolder extends RecyclerView.ViewHolder {
            public SmartpenPickPageItemBinding binding;
            public Consumer<Book> onBookClick;

            public BookViewHolder(@NonNull SmartpenPickPageItemBinding binding, Consumer<Book> onBookClick) {
                super(binding.getRoot());
                this.binding = binding;
                this.onBookClick = onBookClick;
            }

            /**
             * Shows the title and the remote cover image, and passes the bound book to the click
             * callback if one was given.
             */
            public void bind(Book book) {
                binding.bookName.setText(book.title);
                ImageLoader.load(binding.bookCover, book.coverUrl);

                binding.getRoot().setOnClickListener(v -> {
                    if (onBookClick != null) {
                        onBookClick.accept(book);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    @RequestParam
    public boolean crop = true;
    @RequestParam
    public int bookType;
    @RequestParam
    public boolean onlyPoint;

    public SmartpenPickPageActivityBinding binding;

    /**
     * The params view model is filled before the fragment is added, so PageFragment sees the
     * requested onlyPoint value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelProvider factory = new ViewModelProvider(this);
        PickPageParams params = factory.get(PickPageParams.class);
        params.onlyPoint = onlyPoint;

        WindowUtils.setTranslucent(this.getWindow());
        WindowUtils.setStatusBarColor(this.getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightMode(this.getWindow());
        binding = SmartpenPickPageActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupPenStatusView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        BookFragment fragment = new BookFragment();
        // BookFragment is the first screen in the content container; PageFragment is pushed over
        // it later.
        FragmentNavigator.replace(fragmentManager, fragment, com.vallenix.android.smartpen.book.R.id.content_container, false,
                R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Shows pen state as text and icon. A rotating animation runs only while connecting, and
     * tapping the badge pairs or connects depending on state.
     */
    public final void setupPenStatusView() {
        PenConnStatePresenter penConnStatePresenter = new PenConnStatePresenter(this, true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.penStateIcon, "rotation", 0, 360);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the spin continues until cancelled
        // here or in a state callback.
        animator.setDuration(1000).setRepeatCount(-1);
        // Cancels the endless animation with the activity, so it does not keep running on a
        // destroyed view.
        getLifecycle().addObserver(new FullLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                animator.cancel();
            }
        });
        penConnStatePresenter.setStateListener(new PenConnStatePresenter.StateListener() {
            @Override
            public void onNotPaired() {
                binding.penStateText.setText("连接智慧笔");
                animator.cancel();
                binding.penStateIcon.setImageResource(R.drawable.smartpen_state_circle_pair);
            }

            @Override
            public void onConnected() {
                binding.penStateText.setText("智慧笔在线");
                animator.cancel();
                binding.penStateIcon.setImageResource(R.drawable.smartpen_state_circle_connected);
            }

            @Override
            public void onDisconnected() {
                binding.penStateText.setText("连接智慧笔");
                animator.cancel();
                binding.penStateIcon.setImageResource(R.drawable.smartpen_state_circle_pair);
            }

            @Override
            public void onConnecting() {
                binding.penStateText.setText("连接智慧笔");
                animator.cancel();
                binding.penStateIcon.setImageResource(R.drawable.smartpen_state_circle_pair);
                animator.start();
            }
        });
        binding.penStateBg.setOnClickListener(v -> {
            // A connected pen needs no action, an unpaired pen starts pairing, and any other state
            // asks the presenter to reconnect.
            PenConnStatePresenter.PennConnState penConnState = penConnStatePresenter.getState();
            if (PenConnStatePresenter.PennConnState.CONNECTED == penConnState) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else if (PenConnStatePresenter.PennConnState.NOT_PAIR == penConnState) {
                penConnStatePresenter.startPair(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                penConnStatePresenter.connect();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
