/*
 * Shows a paged list of search results for one course and routes result taps, picture searches and
 * activity results. onActivityCreated reads the newInstance arguments and picks a keyword or
 * picture view model by searchType. It then wires the list loader and observers and may run the
 * first search. search and onSearchCanceled toggle notSearching, which together with
 * picSearchEnabled and searchType decides whether the picture-search entry is shown. A picture
 * search goes through a permission request and an action sheet, then either camera OCR or an album
 * pick followed by a crop, and ends in onActivityResult.
 */
package com.vallenix.android.ti.search.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.search.home.adapter.SearchQuestionAdapter;
import com.vallenix.android.ti.search.home.viewmodel.SearchQuestionByPicViewModel;
import com.vallenix.android.ti.search.home.viewmodel.SearchQuestionViewModel;
import com.vallenix.android.ti.search.model.Question;
import com.vallenix.android.ti.search.model.SearchStatus;
import com.vallenix.android.ti.search.picSearchResult.PicSearchResultActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.AppContextHolder;
import unnamed.BaseSearchQuestionViewModel;
import unnamed.ClickGuard;
import unnamed.JsonUtils;
import unnamed.KeyboardHelper;
import unnamed.ListLoader;
import unnamed.PermissionRequest;
import unnamed.PicSearchHelper;
import unnamed.PicSearchPermissionCallback;
import unnamed.QuestionListConfig;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchEventLogger;
import unnamed.SearchHomeViewModel;
import unnamed.SearchLogApi;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.UriHelper;
import unnamed.UserSession;
import androidx.lifecycle.ViewModelProvider;
import unnamed.VipApi;

public class SearchQuestionFragment extends SearchBaseFragment {
    @BindView
    public ImageView ivPicSearch;
    @BindView
    public View flPicSearch;

    /**
     * createContentView inflates and configures the list through this loader, and
     * onActivityCreated initialises and loads it.
     */
    public ListLoader<Question, Integer, RecyclerView.ViewHolder> listHelper = new ListLoader<>();
    public SearchQuestionAdapter adapter;
    public BaseSearchQuestionViewModel viewModel;
    public String tiCourse;
    public String searchContent;
    /**
     * With 1 the fragment uses the keyword view model and logs result clicks, and any other value
     * uses the picture view model. A value of 2 also keeps setPicSearchVisible(true) from changing
     * the entry.
     */
    public int searchType;
    public boolean initData;

    /**
     * False once a search has started, and set true again by onSearchCanceled and
     * onActivityCreated. It gates the picture-search entry together with picSearchEnabled.
     */
    public boolean notSearching = true;
    /**
     * Taken from the cached per-course SearchStatus whenever the home status key changes, and left
     * unchanged when no status is found.
     */
    public boolean picSearchEnabled = true;

    /**
     * Static entry that MemberCheckObserver and PayDialogListener use to open a question's detail
     * page.
     */
    public static void navigateToQuestion(SearchQuestionFragment fragment, Question question) {
        fragment.openQuestionDetail(question);
    }

    /**
     * onActivityCreated reads these keys back, and the boolean is stored under isInitData rather
     * than initData.
     */
    public static SearchQuestionFragment newInstance(String tiCourse, int searchType, boolean initData, String searchContent) {
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        args.putInt("searchType", searchType);
        args.putBoolean("isInitData", initData);
        args.putString("searchContent", searchContent);
        SearchQuestionFragment fragment = new SearchQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSearchCleared() {
        // Clearing the stored keyword means a later search of the same keyword is no longer
        // skipped as a repeat.
        searchContent = "";
        viewModel.clearResults();
    }

    @Override
    public void onSearchCanceled() {
        // Returns to the idle state, so the picture entry may reappear, subject to searchType and
        // picSearchEnabled.
        viewModel.reset();
        notSearching = true;
        setPicSearchVisible(true);
        setSearching(false);
    }

    @Override
    public void search(String keyword, boolean isSearchClicked) {
        // A repeated keyword is skipped unless the search button was pressed. Typing "abc" twice
        // searches once, but pressing search with "abc" runs it again. keyword must not be null.
        if (!keyword.equals(searchContent) || isSearchClicked) {
            notSearching = false;
            setPicSearchVisible(false);
            setSearching(true);
            viewModel.search(tiCourse, keyword);
            searchContent = keyword;
        }
    }

    public final void pickImage() {
        Intent intent;
        // Before KitKat the generic content picker is used, and from KitKat on the media-store
        // image picker. Request code 2 is handled in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    public final void openQuestionDetail(@NonNull Question question) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        // The question id is appended to the route path, and request code 18 travels with the
        // request.
        builder.path("/shenlun/search/question/" + question.questionId);
        builder.requestCode(18);
        RouteRequest request = builder.build();
        Router.getInstance().open(getFbActivity(), request);
        EventLogger.logEvent(10010201L, getString(R.string.ti_type), getString(R.string.ti_question));
    }

    public void onPermissionResult(View view, boolean allGranted) {
        // When all permissions are granted, the clicked view anchors the action sheet; otherwise a
        // toast asks for permission.
        if (allGranted) {
            showPicSearchDialog(view);
            EventLogger.logEvent(10010211L, "tiCourse", tiCourse);
        } else {
            ToastUtils.showLong(getString(R.string.ti_please_allow_permission));
        }
    }

    public final void onQuestionClicked(Question question) {
        // Only shenlun questions go through the membership check; other courses open the solution
        // page directly.
        if (TextUtils.equals(tiCourse, "shenlun")) {
            checkMemberAndOpen(question);
        } else {
            openSolutionPage(question);
        }
    }

    public final void checkMemberAndOpen(@NonNull Question question) {
        // MemberCheckObserver dismisses this progress on both success and failure, and the
        // fragment is also the observer's lifecycle owner.
        getDialogManager().showProgress(getActivity(), "");
        VipApi.getInstance()
                .getEssayMemberWithCount()
                .subscribe(new MemberCheckObserver(this, this, question));
    }

    public final void sendLogUrl(String logUrl) {
        SearchLogApi.getInstance()
                .reportLogUrl(logUrl)
                .execute();
    }

    /**
     * One HashMap is reused. It first holds the click details, which are serialised to JSON as
     * logParams, and after clear it holds the envelope fields. The JSON must be built before
     * clear, or the click details would be lost.
     */
    public final void logSearchClick(String query, long number) {
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("object_type", "1");
        params.put("click_object_id", number + "");
        params.put("course_id", tiCourse);
        String logParams = JsonUtils.toJson(params);
        params.clear();
        params.put("uid", UserSession.getInstance().getUserId() + "");
        params.put("ts", System.currentTimeMillis() + "");
        params.put("page_id", "tiku_search");
        params.put("event_id", String.valueOf(40002));
        SearchEventLogger.init();
        SearchEventLogger.log("", params, logParams);
    }


    /**
     * A request to show the entry changes nothing when searchType is 2. Otherwise the entry shows
     * only if picSearchEnabled and notSearching both hold, and event 10010210 is logged each time.
     * A request to hide it always hides it.
     */
    public final void setPicSearchVisible(boolean visible) {
        if (visible && searchType == 2) {
            return;
        }
        if (visible) {
            if (picSearchEnabled && notSearching) {
                flPicSearch.setVisibility(View.VISIBLE);
                EventLogger.logEvent(10010210L, "tiCourse", tiCourse);
            } else {
                flPicSearch.setVisibility(View.GONE);
            }
        } else {
            flPicSearch.setVisibility(View.GONE);
        }
    }

    public final void showPicSearchDialog(View anchor) {
        ActionSheet dialog = new ActionSheet();
        dialog.addItem(getString(R.string.ti_capture));
        dialog.addItem(getString(R.string.ti_select_album));
        dialog.setCancelText(AppContextHolder.getContext().getString(R.string.cancel));
        // Position 0 is capture and 1 is album, matching the addItem order, and any other position
        // is ignored.
        dialog.setOnItemClickListener((position, item) -> {
            switch (position) {
                case 0:
                    startOcrSearch();
                    break;
                case 1:
                    pickImage();
                    break;
            }
        });
        dialog.show(anchor);
    }

    public void startOcrSearch() {
        Router router = Router.getInstance();
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.path("/ocr/search/ti");
        // The OCR route returns under request code 1 with a pic_path extra, which onActivityResult
        // handles.
        builder.requestCode(1);
        router.openFromFragment(this, builder.build());
    }


    public final void openSolutionPage(@NonNull Question question) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        // The course becomes the first path segment, so a course value abc gives
        // /abc/search/solution.
        builder.path(String.format("/%s/search/solution", tiCourse));
        builder.param("materialId", question.materialId);
        builder.param("questionId", question.questionId);
        Router.getInstance().openFromFragment(this, builder.build());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments set by newInstance are required here.
        this.tiCourse = bundle.getString("tiCourse");
        this.searchType = bundle.getInt("searchType");
        this.initData = bundle.getBoolean("isInitData");
        this.searchContent = bundle.getString("searchContent");
        if (searchType == 1) {
            viewModel = new SearchQuestionViewModel();
        } else {
            viewModel = new SearchQuestionByPicViewModel();
        }
        // Load-more requests from the adapter go straight to the chosen view model.
        adapter = new SearchQuestionAdapter(viewModel::loadMore);
        adapter.setSearchHost(searchHost);
        listHelper.init(this, viewModel, adapter);
        listHelper.load();
        viewModel.getResultCount().observe(getViewLifecycleOwner(), i -> {
            showResultCount(i);
        });
        // Only a PicSearchResultActivity host receives the search id, and other hosts ignore it.
        viewModel.getSearchId().observe(getViewLifecycleOwner(), i -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof PicSearchResultActivity) {
                ((PicSearchResultActivity) activity).setSearchId(i);
            }
        });

        // This is observed with the view as owner, so it stops when the view is destroyed. A null
        // status leaves picSearchEnabled unchanged, but visibility is still re-evaluated.
        new ViewModelProvider(getActivity())
                .get(SearchHomeViewModel.class)
                .getStatusKey().observe(getViewLifecycleOwner(), s -> {
                    // The status key is used as the city code into the cached statuses, so a city
                    // not yet fetched yields null.
                    SearchStatus status = SearchStatusManager.getInstance().getStatus(s, tiCourse);
                    if (status != null) {
                        picSearchEnabled = status.status;
                    }
                    setPicSearchVisible(true);
                });

        // The fragment starts idle so the picture entry can show before any search.
        notSearching = true;
        setPicSearchVisible(true);
        adapter.setOnItemClickListener((listAdapter, v, position) -> {
            Question question = listAdapter.getItem(position);
            onQuestionClicked(question);
            // Only keyword searches log the click with the current keyword, while every click
            // reports the question's logUrl.
            if (searchType == 1) {
                logSearchClick(searchContent, question.questionId);
            }
            sendLogUrl(question.logUrl);
        });
        // With initData the stored searchContent is searched at once, and the true flag bypasses
        // the repeat check.
        if (initData) {
            search(searchContent, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that carry no data, are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Code 1 is the OCR route and code 3 the crop started below, and both deliver a pic_path
        // that starts the picture search. Code 2 is the album pick, whose URI is turned into a
        // file path and then cropped under code 3.
        if (requestCode == 1) {
            String path = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(path)) {
                PicSearchHelper.startPicSearch(getContext(), tiCourse, path);
            }
        } else if (requestCode == 2) {
            Uri uri = data.getData();
            if (uri != null) {
                PicSearchHelper.startCrop(this, UriHelper.toFile(uri).getPath(), 3);
            }
        } else if (requestCode == 3) {
            String path = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(path)) {
                PicSearchHelper.startPicSearch(getContext(), tiCourse, path);
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Fast repeat clicks are dropped, and the keyboard is hidden before storage and camera
        // permissions are requested.
        if (!ClickGuard.isFastClick()) {
            KeyboardHelper.hideSoftInput(ivPicSearch.getContext(), ivPicSearch);
            PermissionRequest permissionRequest = PermissionRequest.with(this);
            permissionRequest.permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            permissionRequest.request(new PicSearchPermissionCallback(this, view));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list config is built from the view just inflated.
        View view = listHelper.inflate(inflater, container, R.layout.ti_search_question_list);
        listHelper.setConfig(new QuestionListConfig(view));
        return view;
    }
}
