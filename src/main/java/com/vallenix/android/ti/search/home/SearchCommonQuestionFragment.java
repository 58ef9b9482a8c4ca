/*
 * Shows the default search page: a list of question results plus an entry for searching by
 * picture, which opens the camera or the photo album. newInstance stores the arguments.
 * onActivityCreated reads them back, or the saved state, chooses a question or picture view model
 * by searchType, binds the list loader and watches the result id and the course search status.
 * clearQuery, resetSearch and search all use viewModel, so they must not run before
 * onActivityCreated. The picture flow runs from a click through a permission request and an action
 * sheet to activity results 1, 2 and 3, which end in opening the picture search result.
 */
package com.vallenix.android.ti.search.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.search.home.adapter.SearchCommonQuestionAdapter;
import com.vallenix.android.ti.search.home.viewmodel.SearchCommonQuestionViewModel;
import com.vallenix.android.ti.search.home.viewmodel.SearchQuestionByPicViewModel;
import com.vallenix.android.ti.search.model.Question;
import com.vallenix.android.ti.search.model.SearchStatus;
import com.vallenix.android.ti.search.picSearchResult.PicSearchResultActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.AppContextHolder;
import unnamed.BaseSearchQuestionViewModel;
import unnamed.ClickEventReporter;
import unnamed.CourseManager;
import unnamed.JsonUtils;
import unnamed.ListLoader;
import unnamed.PermissionRequest;
import unnamed.PicSearchPermissionCallback;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchActivityViewModel;
import unnamed.SearchListView;
import unnamed.SearchLogApi;
import unnamed.SearchNavigation;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.UriFileConverter;
import unnamed.UserSession;
import androidx.lifecycle.ViewModelProvider;

/**
 * 搜索默认页面
 * 包括图片搜索：入口，点击入口，调拍照/选取照片
 *            视觉：显示控制
 */
public class SearchCommonQuestionFragment extends SearchBaseFragment {

    /**
     * Clicks on this image reach onViewClicked through the view binding.
     */
    @BindView(R.id.iv_pic_search)
    public ImageView ivPicSearch;

    /**
     * Container of the picture-search entry; only updatePicSearchVisibility changes its
     * visibility.
     */
    @BindView(R.id.fl_pic_search)
    public View flPicSearch;

    public SearchCommonQuestionAdapter adapter;
    /**
     * Creates the list view in onCreateContentView and is bound to viewModel and adapter in
     * onActivityCreated.
     */
    public ListLoader<Question, Integer, RecyclerView.ViewHolder> listHelper = new ListLoader();

    /**
     * Stays null until onActivityCreated creates it from searchType.
     */
    public BaseSearchQuestionViewModel viewModel;
    public String tiCourse;
    /**
     * 1 selects the question view model and turns on click logging; 2 keeps the picture entry
     * unchanged in updatePicSearchVisibility(true); any other value also gets the picture view
     * model.
     */
    public int searchType;
    /**
     * Last query that was sent; search compares against it to skip repeats.
     */
    public String searchContent = "";
    /**
     * When true, onActivityCreated searches searchContent at once.
     */
    public boolean initData;
    /**
     * True while no query is active; the picture entry shows only when this and picSearchOpen are
     * both true.
     */
    public boolean queryReset = true;
    /**
     * Updated from the course search status in onActivityCreated; it keeps its last value when no
     * status is found.
     */
    public boolean picSearchOpen = true;

    /**
     * The keys written here must match those read in onActivityCreated and written in
     * onSaveInstanceState.
     */
    public static SearchCommonQuestionFragment newInstance(String tiCourse, int searchType,
                                                           boolean initData, String searchContent) {
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        args.putInt("searchType", searchType);
        args.putBoolean("isInitData", initData);
        args.putString("searchContent", searchContent);
        SearchCommonQuestionFragment fragment = new SearchCommonQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After this, any query except "" counts as new in search.
     */
    @Override
    public void clearQuery() {
        searchContent = "";
        viewModel.clearResult();
    }

    /**
     * Setting queryReset before the visibility update lets the entry show again when picSearchOpen
     * allows it.
     */
    @Override
    public void resetSearch() {
        viewModel.resetResult();
        queryReset = true;
        updatePicSearchVisibility(true);
    }

    /**
     * Example: with searchContent "abc", search("abc", false) does nothing and search("abc", true)
     * searches again. query must not be null, because equals is called on it.
     */
    @Override
    public void search(String query, boolean replaceSearch) {
        // 内容未变且非强制搜索时不重复触发搜索
        if (!query.equals(searchContent) || replaceSearch) {
            queryReset = false;
            updatePicSearchVisibility(false);
            viewModel.searchQuestion(tiCourse, query);
            searchContent = query;
        }
    }

    /**
     * A tap opens the question, logs a click event only when searchType is 1, and always sends the
     * item's logUrl.
     */
    public void setItemClickListener() {
        adapter.setOnItemClickListener((a, v, i) -> {
            Question question = adapter.getItem(i);
            SearchNavigation.openQuestion(getContext(), question);
            if (searchType == 1) {
                logClickEvent(searchContent, question.questionId);
            }
            sendLog(question.logUrl);
        });
    }

    /**
     * Request code 2 is handled in onActivityResult, which passes the picked image on to cropping.
     */
    public final void pickImageFromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    public SearchCommonQuestionAdapter createAdapter() {
        // The adapter calls viewModel.loadMore for further pages, so viewModel must already exist
        // here.
        return new SearchCommonQuestionAdapter(this.getContext(), viewModel::loadMore);
    }

    /**
     * Receives the clicked view and the permission outcome. A grant opens the action sheet
     * anchored on that view; a refusal only shows a toast.
     */
    public void onPermissionResult(View v, boolean grant) {
        if (grant) {
            showPicSearchDialog(v);
            EventLogger.logEvent(10010211L, "tiCourse", tiCourse);
        } else {
            ToastUtils.showLong(R.string.ti_please_allow_permission);
        }
    }

    public SearchCommonQuestionViewModel createQuestionViewModel() {
        return new SearchCommonQuestionViewModel();
    }

    public SearchQuestionByPicViewModel createPicViewModel() {
        return new SearchQuestionByPicViewModel();
    }

    public void sendLog(String url) {
        SearchLogApi.getInstance().log(url).send();
    }

    /**
     * The first map is turned into JSON as caller and then cleared for reuse. The JSON is already
     * a String, so clearing does not change it, and the second map carries only uid, ts, page_id
     * and event_id. object_type is "1" here.
     */
    public void logClickEvent(String searchContent, long clickObjectId) {
        Map<String,String> stringMap = new HashMap();
        stringMap.put("query", searchContent);
        stringMap.put("object_type", "1");
        stringMap.put("click_object_id", clickObjectId+"");
        stringMap.put("course_id", CourseManager.getInstance().getCurrentCourse());
        String caller = JsonUtils.toJson(stringMap);

        stringMap.clear();
        stringMap.put("uid", UserSession.getInstance().getUserId() + "");
        stringMap.put("ts", System.currentTimeMillis() + "");
        stringMap.put("page_id", "tiku_search");
        stringMap.put("event_id", String.valueOf(40002));
        ClickEventReporter.getInstance().report("", stringMap, caller);
    }

    /**
     * With true and searchType 2, it returns and leaves visibility as it is. With true otherwise,
     * the entry shows, and an event is logged each time, only when picSearchOpen and queryReset
     * are both true. With false, the entry is always hidden.
     */
    public void updatePicSearchVisibility(boolean checkUbbVisible) {
        // 如果是图片搜索，不显示入口
        if (checkUbbVisible && searchType == 2) {
            return;
        }

        if (checkUbbVisible) {
            if (picSearchOpen && queryReset) {
                flPicSearch.setVisibility(View.VISIBLE);
                EventLogger.logEvent(10010210L, "tiCourse", tiCourse);
            } else {
                flPicSearch.setVisibility(View.GONE);
            }
        } else {
            flPicSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 请求拍照/选取照片
     */
    public final void showPicSearchDialog(View v) {
        // 启动图片搜题
        ActionSheet actionDialog = new ActionSheet();
        // The order of the items sets the indexes used below: 0 is capture and 1 is album.
        actionDialog.addItem(getString(R.string.ti_capture));
        actionDialog.addItem(getString(R.string.ti_select_album));
        actionDialog.setCancelText(AppContextHolder.getContext().getString(R.string.cancel));
        // Index 0 starts the OCR route and 1 opens the gallery; any other index does nothing.
        actionDialog.setOnItemClickListener((which, dialog) -> {
            switch (which) {
                case 0:
                    launchOcrSearch();
                    break;
                case 1:
                    pickImageFromGallery();
                default:
                    break;
            }
        });
        actionDialog.show(v);
    }

    /**
     * Request code 1; its result is expected to carry the image path in the "pic_path" extra.
     */
    public void launchOcrSearch() {
        Router router = Router.getInstance();
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.setPath("/ocr/search/ti");
        builder.setRequestCode(1);
        router.openForResult(this, builder.build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment uses the values from
        // onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        tiCourse = bundle.getString("tiCourse");
        searchContent = bundle.getString("searchContent");
        searchType = bundle.getInt("searchType");
        initData = bundle.getBoolean("isInitData");

        if (searchType == 1) {
            viewModel = createQuestionViewModel();
        } else {
            viewModel = createPicViewModel();
        }
        adapter = createAdapter();
        listHelper.bind(this, viewModel, adapter);
        listHelper.start();
        // The result id is passed on only when the host is PicSearchResultActivity; other hosts
        // ignore it.
        viewModel.getResultId().observe(getViewLifecycleOwner(), resultId -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof PicSearchResultActivity) {
                ((PicSearchResultActivity)activity).updateResultId((Long) resultId);
            }
        });

        // 根据课程的搜索状态控制图片搜题入口
        ViewModelProvider viewModelFactory = new ViewModelProvider(getActivity());
        // Each status change looks up the status for the current course and then shows or hides
        // the entry again.
        viewModelFactory.get(SearchActivityViewModel.class).getStatusKey().observe(getViewLifecycleOwner(), s -> {
            SearchStatus status = SearchStatusManager.getInstance().getStatus(s, tiCourse);
            if (status != null) {
                picSearchOpen = status.status;
            }
            updatePicSearchVisibility(true);
        });

        // Set before the first visibility check so the entry can show; a search started by
        // initData then clears it and hides the entry.
        queryReset = true;
        updatePicSearchVisibility(true);
        setResultVisible(false);
        setItemClickListener();
        if (initData) {
            search(searchContent, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Camera/OCR path: a non-empty picture path opens the picture search result directly.
        if (requestCode == 1) {
            String ocrPictureLocation = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(ocrPictureLocation)) {
                SearchNavigation.openPicSearchResult(getContext(), tiCourse, ocrPictureLocation);
            }
        } else if (requestCode == 2) {
            if (data.getData() != null) {
                String localPath= UriFileConverter.toFile(data.getData()).getPath();
                SearchNavigation.cropImage(this, localPath,3);
            }
        } else if (requestCode == 3) {
            String ocrPictureLocation = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty(ocrPictureLocation)) {
                SearchNavigation.openPicSearchResult(getContext(), tiCourse, ocrPictureLocation);
            }
        }

    }

    /**
     * Saves the same four keys that newInstance writes, so onActivityCreated can read either
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tiCourse", tiCourse);
        outState.putString("searchContent", searchContent);
        outState.putInt("searchType", searchType);
        outState.putBoolean("isInitData", initData);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Asks for storage and camera permissions; the callback is given the clicked view so the
        // action sheet can anchor on it.
        if (view.getId() == R.id.iv_pic_search) {
            PermissionRequest request = PermissionRequest.with(this);
            request.permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            request.request(new PicSearchPermissionCallback(this, view));
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the question list layout through the loader and wraps it as its list view.
        View contentView = listHelper.createView(inflater, container, R.layout.ti_search_question_list);
        listHelper.setListView(new SearchListView(contentView));
        return contentView;
    }

}
