/*
 * Lists questions that match a text query, or an image query when searchType is not 1, through a
 * paging helper bound to a view model. Arguments come from newInstance and are written back in
 * onSaveInstanceState under the same keys, so onActivityCreated can read either bundle. A
 * picture-search entry shows only when the server status allows it and no search has run since the
 * last create or reload. Tapping it asks for camera and storage permissions, then offers capture
 * or album. Replies from those flows come back through onActivityResult, which sends album picks
 * through cropping before the picture result screen opens.
 */
package com.vallenix.android.module.ti.search.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.module.ti.search.home.adapter.SearchCommonQuestionAdapter;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;
import unnamed.ActionSheet;
import unnamed.AppContext;
import unnamed.BaseListAdapter;
import unnamed.ClickUtils;
import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.KeyboardUtils;
import unnamed.PagingViewHelper;
import unnamed.LogSender;
import unnamed.ToastUtils;
import unnamed.PermissionRequester;
import unnamed.PicSearchStatusManager;
import unnamed.ImageSearchViewModel;
import unnamed.PagingAdapter;
import unnamed.SearchListViews;
import unnamed.SearchViewModel;
import unnamed.TextSearchViewModel;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchNavigator;
import unnamed.SignUtils;
import unnamed.StringUtils;
import unnamed.UriUtils;

public class SearchCommonQuestionFragment extends SearchBaseFragment {

    private PagingViewHelper<Question, Integer, RecyclerView.ViewHolder> listHelper
            = new PagingViewHelper<>();

    private String tiCourse;

    private SearchCommonQuestionAdapter adapter;
    /**
     * Starts empty, so the first search() with any non-empty text runs; it is also sent as the
     * query in click logs.
     */
    private String searchContent = "";
    private SearchViewModel presenter;
    private int searchType;
    @BindView
    ImageView ivPicSearch;
    @BindView
    View flPicSearch;
    private PermissionRequester permissionHelper;
    /**
     * search() sets this to false, so a status reply that arrives after a search cannot show the
     * picture-search entry; reload() sets it back to true.
     */
    private boolean picSearchEnabled = true;
    private boolean isInitData;

    public static SearchCommonQuestionFragment newInstance(String course, int type, boolean isInitData, String searchContent) {
        Bundle bundle = new Bundle();
        bundle.putString("tiCourse", course);
        bundle.putInt("searchType", type);
        bundle.putBoolean("isInitData", isInitData);
        bundle.putString("searchContent", searchContent);
        SearchCommonQuestionFragment fragment = new SearchCommonQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = listHelper.inflate(inflater, container, R.layout.ti_search_question_list);
        listHelper.setViews(new SearchListViews(root));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start has no saved state, so the newInstance arguments are read instead; both
        // bundles use the same four keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        tiCourse = savedInstanceState.getString("tiCourse");
        searchContent = savedInstanceState.getString("searchContent");
        searchType = savedInstanceState.getInt("searchType");
        isInitData = savedInstanceState.getBoolean("isInitData");

        //1-搜索题目
        if (searchType == 1) {
            presenter = new TextSearchViewModel();
        } else {
            presenter = new ImageSearchViewModel();
        }

        // The adapter calls back into the view model to fetch more pages.
        adapter = new SearchCommonQuestionAdapter(getContext(), presenter::loadMore);
        listHelper.bind(this, presenter, adapter).start();
        // Question ids published by the view model are used only when this page sits inside
        // PicSearchResultActivity.
        presenter.getPicQuestionId().observe(this, this::onPicSearchResult);
        picSearchEnabled = true;
        // True asks the server for the status, except for image search (type 2), which leaves the
        // entry as it is.
        loadPicSearchStatus(true);

        permissionHelper = new PermissionRequester(this);
        setResultVisible(false);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Runs searchContent at once, as a history search, when the creator asked for initial
        // data.
        if (isInitData) {
            search(searchContent, true);
        }
    }

    private void onPicSearchResult(Object questionId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PicSearchResultActivity) {
            ((PicSearchResultActivity) activity).setQuestionId((Long) questionId);
        }
    }

    private void onItemClick(PagingAdapter<?, ?> adapter, View view, int position) {
        Question question = this.adapter.getItem(position);
        SearchNavigator.openQuestion(getContext(), question);
        // Click events are logged only for text search; the item's log URL is requested in both
        // cases.
        if (searchType == 1) {
            logClick(searchContent, question.questionId);
        }
        sendLog2(question.logUrl);
    }

    private void sendLog2(String logUrl) {
        // The request is subscribed to and its result is ignored.
        Api.getInstance().sendLog(logUrl).subscribe();
    }

    /**
     * The check code signs only query, object type, object id and course id. uid, timestamp, page
     * and event are then added, and all are sent alongside the check code.
     */
    private void logClick(String content, long questionId) {
        Map<String, String> postValues = new HashMap<>();
        postValues.put("query", content);
        postValues.put("object_type", 1 + "");//“1”：题目 "2"：试卷
        postValues.put("click_object_id", questionId + "");
        // Unlike the paper page, the course id here comes from CourseManager, not from the page's
        // course string.
        postValues.put("course_id", CourseManager.getInstance().getCourseId() + "");
        String chenkcode = SignUtils.sign(postValues);
        postValues.put("uid", UserSession.getInstance().getUserId() + "");
        postValues.put("ts", System.currentTimeMillis() + "");
        postValues.put("page_id", "tiku_search");
        postValues.put("event_id", String.valueOf(40002));
        LogSender.getInstance().send("", postValues, chenkcode);
    }

    @Override
    public void clearSearch() {
        // Reset to empty so that a later search with the earlier text still runs.
        searchContent = "";
        presenter.clear();
    }

    @Override
    public void reload() {
        // Besides resetting the list, this allows the picture entry again and asks the server for
        // the status again.
        presenter.reset();
        picSearchEnabled = true;
        loadPicSearchStatus(true);
    }

    /**
     * With isCreate true, type 2 returns without change and other types request the status,
     * showing the entry only if status.status is true and no search has run in the meantime; with
     * isCreate false the entry is hidden at once.
     */
    private void loadPicSearchStatus(boolean isCreate) {
        if (isCreate && searchType == 2) {
            return;
        }
        if (isCreate) {
            PicSearchStatusManager.getInstance().requestStatus(
                    this,
                    CourseManager.getInstance().getCourseId(),
                    tiCourse,
                    new PicSearchStatusManager.StatusCallback() {
                        @Override
                        public void onStatus(SearchStatus status) {
                            if (status.status && picSearchEnabled) {
                                flPicSearch.setVisibility(View.VISIBLE);
                                EventLogger.log(10010210L, "tiCourse", tiCourse);
                            } else {
                                flPicSearch.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            flPicSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tiCourse", tiCourse);
        outState.putString("searchContent", searchContent);
        outState.putInt("searchType", searchType);
        outState.putBoolean("isInitData", isInitData);
    }

    @Override
    public void search(String content, boolean addSearchHistory) {
        // Repeats are skipped unless they are history searches: the same text with false, as on a
        // tab switch, does nothing, while a search-bar submit always runs.
        if (!content.equals(searchContent) || addSearchHistory) {
            // The flag is cleared before the request, so a pending status reply finds
            // picSearchEnabled false.
            picSearchEnabled = false;
            loadPicSearchStatus(false);
            presenter.search(tiCourse, content);
            this.searchContent = content;
        }
    }

    @OnClick
    public void onViewClicked(final View view) {
        // Rapid repeat taps are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        KeyboardUtils.hideKeyboard(ivPicSearch.getContext(), ivPicSearch);
        // The permission request and the menu run 200 ms later, after the keyboard hide call; the
        // Handler posts to the thread that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                permissionHelper.request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            // Both permissions must be granted.
                            if (aBoolean) {
                                showPicSearchMenu(view);
                                EventLogger.log(10010211L, "tiCourse", tiCourse);
                            } else {
                                ToastUtils.show(R.string.ti_please_allow_permission);
                            }
                        });
            }
        }, 200);
    }

    private void showPicSearchMenu(final View anchor) {
        new ActionSheet().addItem(getString(R.string.ti_capture))
                .addItem(getString(R.string.ti_select_album))
                .setCancelText(AppContext.getInstance().getString(R.string.cancel))
                .setOnItemClickListener((index, item) -> onMenuItemSelected(index, item))
                .show(anchor);
    }

    private void onMenuItemSelected(int index, ActionSheet.Item item) {
        // Index 0 is the capture item and 1 the album item, in the order they were added.
        switch (index) {
            case 0:
                openOcrSearch();
                break;
            case 1:
                openAlbum();
                break;
            default:break;
        }
    }

    protected void openOcrSearch() {
        // Request code 1 marks the reply that onActivityResult treats as a captured picture path.
        RouteRequest request = new RouteRequest.Builder()
                .setPath("/ocr/search/ti")
                .setRequestCode(1)
                .build();
        Router.getInstance().navigate(this, request);
    }

    private void openAlbum() {
        Intent intent = null;
        // Before KitKat a general image content request is used; later versions pick from external
        // image storage. Request code 2 ties the reply to the album branch in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty replies stop here for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Code 1 (capture) and code 3 (crop) both return a pic_path extra and open the picture
        // result. Code 2 (album) returns a URI whose file path goes to cropping with code 3, so an
        // album pick reaches the result screen in two steps.
        if (requestCode == 1) {
            String picPath = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(picPath)) {
                SearchNavigator.openPicResult(getContext(), tiCourse, picPath);
            }
        } else if (requestCode == 2) {
            if (data.getData() != null) {
                String path = UriUtils.getFile(data.getData()).getPath();
                SearchNavigator.startPicCrop(this, path, 3);
            }
        } else if (requestCode == 3) {
            String picPath = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(picPath)) {
                SearchNavigator.openPicResult(getContext(), tiCourse, picPath);
            }
        }
    }
}
