/*
 * Shows a paged list of question search results for one course and offers an entry point for
 * searching by picture. onActivityCreated reads the arguments packed by newInstance and picks a
 * text or image view model by search type. It wires that model to the adapter and paging helper,
 * and observes the model's result count and picture question id. search passes queries to the view
 * model and hides the picture-search entry, while loadPicSearchStatus asks PicSearchStatusManager
 * whether to show it. Tapping the entry leads through a permission request, a source sheet,
 * capture or album pick, crop, and finally onActivityResult, which opens the picture result
 * screen.
 */
package com.vallenix.android.module.ti.search.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.module.ti.search.home.adapter.SearchQuestionAdapter;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.UserSession;
import unnamed.CourseManager;
import unnamed.MemberManager;
import unnamed.EventLogger;
import unnamed.LogSender;
import unnamed.SearchNavigator;
import unnamed.ClickUtils;
import unnamed.PicSearchStatusManager;
import unnamed.SearchViewModel;
import unnamed.ImageSearchViewModel;
import unnamed.TextSearchViewModel;
import unnamed.SearchListViews;
import unnamed.PagingAdapter;
import unnamed.PagingViewHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.KeyboardUtils;
import unnamed.JsonUtils;
import unnamed.PermissionRequester;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UriUtils;
import unnamed.AppContext;

public class SearchQuestionFragment extends SearchBaseFragment {
    /**
     * Copied from the "isInitData" argument; when true, onActivityCreated runs a forced search
     * with the initial content.
     */
    private boolean needInitData;
    @BindView
    View flPicSearch;
    @BindView
    ImageView ivPicSearch;
    private SearchViewModel viewModel;
    /**
     * Gate read when the asynchronous status callback arrives: search sets it false, so a status
     * answer that comes back after a query still hides the picture-search entry.
     */
    private boolean showPicSearch = true;
    private String courseName;
    /**
     * Last query handed to the view model; search compares against it to skip repeats, and
     * clearSearch resets it to "".
     */
    private String searchContent;
    /**
     * 1 selects TextSearchViewModel; any other value selects ImageSearchViewModel, and 2 also
     * keeps loadPicSearchStatus from showing the picture-search entry.
     */
    private int searchType;
    private PagingViewHelper<Question, Integer, RecyclerView.ViewHolder> pagingHelper = new PagingViewHelper();
    private SearchQuestionAdapter adapter;
    private PermissionRequester permissionRequester;

    /**
     * The bundle keys written here are the ones onActivityCreated reads back, so a renamed key
     * must change in both places.
     */
    public static SearchQuestionFragment newInstance(String tiCourse, int searchType, boolean needInitData,
                                                     String searchContent) {
        Bundle bundle = new Bundle();
        bundle.putString("tiCourse", tiCourse);
        bundle.putInt("searchType", searchType);
        bundle.putBoolean("isInitData", needInitData);
        bundle.putString("searchContent", searchContent);
        SearchQuestionFragment fragment = new SearchQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The paging helper inflates the layout itself, and setViews must run on that same root
        // before attach in onActivityCreated starts paging.
        View root = pagingHelper.inflate(inflater, container, R.layout.ti_search_question_list);
        pagingHelper.setViews(new SearchListViews(root));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, not in createView, so every field below is set before the view
        // model and observers that depend on them exist.
        Bundle bundle = getArguments();
        courseName = bundle.getString("tiCourse");
        searchType = bundle.getInt("searchType");
        needInitData = bundle.getBoolean("isInitData");
        searchContent = bundle.getString("searchContent");
        if (searchType == 1) {
            viewModel = new TextSearchViewModel();
        } else {
            viewModel = new ImageSearchViewModel();
        }
        // The adapter asks for further pages through the view model, so paging state lives in the
        // model and survives adapter rebinding.
        adapter = new SearchQuestionAdapter(viewModel::loadMore);
        adapter.setResultView(resultText);
        // start runs after the adapter and model are attached; the observers below are tied to
        // this fragment's lifecycle.
        pagingHelper.attach(this, viewModel, adapter)
                .start();
        viewModel.getResultCount().observe(this, (v) -> {
            onPageChanged(v);
        });
        viewModel.getPicQuestionId()
                .observe(this, (val) -> {
                    onPicSearchIdReceived(val);
                });
        showPicSearch = true;
        loadPicSearchStatus(true);
        permissionRequester = new PermissionRequester(this);
        adapter.setOnItemClickListener((list, view, position) -> {
            onItemClicked(list,view,position);
        });
        // searchContent was just copied from the same argument, so forceSearch must be true:
        // otherwise search would see equal strings and skip the query.
        if (needInitData) {
            search(searchContent, true);
        }
    }

    private void onPageChanged(Object val) {
        // The observed value is cast straight to Integer, so the result count LiveData must carry
        // an Integer.
        showResultCount((Integer) val);
    }

    private void onPicSearchIdReceived(Object val){
        FragmentActivity activity = getActivity();
        // The picture question id is forwarded only when this fragment is hosted by
        // PicSearchResultActivity; in any other host the value is dropped.
        if(activity instanceof PicSearchResultActivity){
            ((PicSearchResultActivity)activity).setQuestionId((Long)val);
        }
    }

    /**
     * Opens the tapped question first, then logs: the search-click event only for text searches
     * (type 1), and the item's own logUrl for every tap.
     */
    private void onItemClicked(PagingAdapter list, View view, final int position) {
        Question question = (Question) list.getItem(position);
        openQuestion(question);
        if (searchType == 1) {
            logSearchClick(searchContent, question.questionId);
        }
        sendLog3(question.logUrl);
    }

    private void openQuestion(final Question question) {
        // Questions of the "shenlun" course go through a membership check; every other course
        // opens the solution screen directly.
        if (TextUtils.equals(courseName, "shenlun")) {
            openShenlunQuestion(question);
        } else {
            openSolutionSearch(question);
        }
    }

    private void openShenlunQuestion(final Question question) {
        // The progress dialog is dismissed in both onSuccess and onFailed, so it closes however
        // the member lookup ends.
        getDialogManager().showProgress(getActivity(), "");
        MemberManager.getInstance().getMemberInfo().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {
            @Override
            public void onSuccess(final EssayMemberWithCount member) {
                getDialogManager().dismissProgress();
                // The purchase dialog appears only when the user has no single-correct count left
                // (zero or below) and is not a member; otherwise the exercise opens directly.
                if (member.uniUser.getSingleCorrectCount() <= 0 && !member.isMember) {
                    new AlertDialog.Builder(getFbActivity()).dialogManager(getFbActivity().getDialogManager()).message(getString(R.string.ti_please_buy_shenlun_question)).positiveButton(getString(R.string.ti_go_buy)).negativeButton(getString(R.string.ti_go_practice)).listener(new AlertDialog.Listener(){
                        @Override
                        public void onPositiveClick() {
                            // For example, a questionId of 42 gives fb_source
                            // "dtpg_practice_shenlun_42".
                            RouteRequest routeRequest = new RouteRequest.Builder().path("/member/pay").param("tiCourse", (Object) "shenlun").param("fb_source", (Object) String.format("dtpg_practice_%s_%s", "shenlun", question.questionId)) .build();
                            Router.getInstance().open(getFbActivity(), routeRequest);
                        }

                        @Override
                        public void onNegativeClick() {
                            // The "practice" button takes the same route and logs the same event
                            // as the direct branch below, with request code 18.
                            RouteRequest freeQuestionRequest = new RouteRequest.Builder().path("/shenlun/exercise").param("searchQuestionId", (Object) question.questionId).requestCode(18).build();
                            Router.getInstance().open(getFbActivity(), freeQuestionRequest);
                            EventLogger.log(10010201L, new Object[] { getString(R.string.ti_type), getString(R.string.ti_question) });
                        }
                    }).create().show();
                } else {
                    RouteRequest routeRequest = new RouteRequest.Builder().path("/shenlun/exercise").param("searchQuestionId", (Object) question.questionId).requestCode(18).build();
                    Router.getInstance().open(getFbActivity(), routeRequest);
                    EventLogger.log(10010201L, new Object[] { getString(R.string.ti_type), getString(R.string.ti_question) });
                }
            }

            @Override
            public void onFailed(final Throwable e) {
                super.onFailed(e);
                getDialogManager().dismissProgress();
            }
        });
    }

    private void openSolutionSearch(final Question question) {
        // The route path is built from the course name, so a course "abc" opens
        // "/abc/search/solution" with the question's material and question ids.
        RouteRequest.Builder requestBuilder =
                new RouteRequest.Builder().path(String.format("/%s/search/solution", courseName)).param("materialId",
                        (Object) question.materialId).param("questionId", (Object) question.questionId);
        Router.getInstance().open(this, requestBuilder.build());
    }

    private void sendLog3(String logUrl) {
        // Subscribed with no handlers, so the result of the log request is not observed here.
        Api.getInstance().sendLog(logUrl).subscribe();
    }

    private void logSearchClick(final String content, final long questionId) {
        // The map is used twice: first for the click payload, which is serialized to s before
        // clear, then for the header fields sent alongside it.
        Map<String, String> map = new HashMap<>();
        map.put("query", content);
        map.put("object_type", "1");
        // For example, questionId 42 becomes the string "42" under "click_object_id".
        map.put("click_object_id", "" + questionId);
        map.put("course_id", courseName);
        String s = JsonUtils.toJson(map);
        map.clear();
        map.put("uid", "" + UserSession.getInstance().getUserId());
        map.put("ts", "" + System.currentTimeMillis());
        map.put("page_id", "tiku_search");
        map.put("event_id", String.valueOf(40002));
        LogSender.getInstance().send("", map, s);
    }

    @Override
    public void clearSearch() {
        // Resetting to "" means a later search with any non-empty text differs from it and runs
        // without forcing.
        searchContent = "";
        viewModel.clear();
    }

    @Override
    public void reload() {
        // Restores the initial state: the model is reset, the picture-search entry is checked
        // again and the result view is hidden.
        viewModel.reset();
        showPicSearch = true;
        loadPicSearchStatus(true);
        setResultVisible(false);
    }

    private void loadPicSearchStatus(boolean needCheck) {
        // picture search is never offered on the picture search result page
        if (!needCheck || searchType != 2) {
            // needCheck true asks the server whether picture search is enabled; false just hides
            // the entry, which search uses while a query is shown.
            if (needCheck) {
                PicSearchStatusManager.getInstance()
                        .requestStatus(this, CourseManager.getInstance().getCourseId(), courseName, new PicSearchStatusManager.StatusCallback() {
                            @Override
                            public void onStatus(final SearchStatus data) {
                                // Both the server status and the local gate must be true to show
                                // the entry; the show event is logged only in that case.
                                if (data.status && SearchQuestionFragment.this.showPicSearch) {
                                    EventLogger.log(10010210L, new Object[] { "tiCourse", SearchQuestionFragment.this.courseName });
                                    flPicSearch.setVisibility(View.VISIBLE);
                                } else {
                                    flPicSearch.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                flPicSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void search(final String content, final boolean forceSearch) {
        // content must not be null, since equals is called on it; a query equal to the last one
        // runs only when forceSearch is true.
        if (!content.equals(searchContent) || forceSearch) {
            showPicSearch = false;
            loadPicSearchStatus(false);
            setResultVisible(true);
            viewModel.search(courseName, content);
            // searchContent is updated only after the query is handed to the view model, so
            // skipped repeats leave it unchanged.
            searchContent = content;
        }
    }

    @OnClick
    public void onViewClicked(final View view) {
        // Rapid repeat taps are dropped before the keyboard is touched.
        if(ClickUtils.isFastClick()){
            return;
        }
        KeyboardUtils.hideKeyboard(ivPicSearch.getContext(),ivPicSearch);
        // The permission request is posted 200 ms after hiding the keyboard rather than run at
        // once.
        new Handler().postDelayed(() -> {
            requestCameraPermission(view);
        },200);
    }

    private void requestCameraPermission(final View view) {
        // Storage and camera are requested together, and the subscriber receives a single granted
        // flag for both.
        permissionRequester.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").subscribe(granted -> {
            onPermissionResult(view, granted);});
    }

    private void onPermissionResult(final View view, final Boolean granted) throws Exception {
        // Only a grant opens the source sheet and logs the event; a denial shows a toast and
        // nothing else.
        if (granted) {
            showPicSourceDialog(view);
            EventLogger.log(10010211L, new Object[] { "tiCourse", courseName });
        } else {
            ToastUtils.show(getString(R.string.ti_please_allow_permission));
        }
    }

    private void showPicSourceDialog(View view) {
        new ActionSheet().addItem(getString(R.string.ti_capture))
                .addItem(getString(R.string.ti_select_album))
                .setCancelText(AppContext.getApp().getString(R.string.cancel))
                .setOnItemClickListener((index, item) -> {
                    onPicSourceSelected(index, item);
                })
                .show(view);
    }

    private void onPicSourceSelected(int index, ActionSheet.Item item) {
        // Index 0 is the capture item and 1 the album item, matching the order of addItem calls;
        // the cancel entry matches neither.
        switch (index) {
            case 0:
                openOcrSearch();
                break;
            case 1:
                pickImageFromAlbum();
        }
    }
    protected void openOcrSearch() {
        // Request code 1 routes the OCR capture result back into onActivityResult, where
        // "pic_path" is read.
        Router.getInstance().open(this, new RouteRequest.Builder()
                .path("/ocr/search/ti")
                .requestCode(1)
                .build());
    }

    private void pickImageFromAlbum() {
        Intent intent;
        // Below KitKat a GET_CONTENT chooser filtered to images is used; from KitKat on, the media
        // store's external images are picked directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
        } else {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Request code 2 is the album branch in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (OCR capture) and 3 (crop) return "pic_path", and an
        // empty path is ignored. Code 2 (album) returns a URI, which is cropped next under code 3.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                String picPath = data.getStringExtra("pic_path");
                if (!StringUtils.isEmpty((CharSequence) picPath)) {
                    SearchNavigator.openPicResult(getContext(), courseName, picPath);
                }
            } else if (requestCode == 2 && data.getData() != null) {
                Uri uri = data.getData();
                // The picked URI is turned into a file path and sent to the crop screen with
                // request code 3, whose result comes back here.
                SearchNavigator.startPicCrop(this, UriUtils.toFile(uri).getPath(), 3);
            } else if (requestCode == 3) {
                String picPath = data.getStringExtra("pic_path");
                if (!StringUtils.isEmpty((CharSequence) picPath)) {
                    SearchNavigator.openPicResult(getContext(), courseName, picPath);
                }
            }
        }
    }
}
