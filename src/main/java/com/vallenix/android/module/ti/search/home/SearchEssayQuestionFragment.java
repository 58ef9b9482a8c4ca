/*
 * Shows paged essay-question search results, and offers a picture-search entry point beside them.
 * The arguments choose a text search or an image-based view model, and may ask for an immediate
 * search. Tapping a result fetches member state to open the question or prompt a purchase, and
 * also sends click logs. A picture-search button is shown only when a remote status check allows
 * it and no text search has been run since the last reload; picSearchEnabled carries that second
 * condition into the asynchronous status callback. Picture search runs as: click, hide keyboard,
 * delayed permission request, action sheet, then camera OCR (request 1) or album pick (2) followed
 * by crop (3), each ending in the picture result screen.
 */
package com.vallenix.android.module.ti.search.home;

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

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.module.ti.search.home.adapter.SearchEssayQuestionAdapter;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.AppContext;
import unnamed.ClickUtils;
import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.ImageSearchViewModel;
import unnamed.KeyboardUtils;
import unnamed.MemberManager;
import unnamed.MembershipGuard;
import unnamed.PagingAdapter;
import unnamed.PagingViewHelper;
import unnamed.PermissionRequester;
import unnamed.PicSearchStatusManager;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchListViews;
import unnamed.SearchNavigator;
import unnamed.SearchViewModel;
import unnamed.SignUtils;
import unnamed.StringUtils;
import unnamed.TextSearchViewModel;
import unnamed.ToastUtils;
import unnamed.UriUtils;

public class SearchEssayQuestionFragment extends SearchBaseFragment {
    private SearchEssayQuestionAdapter adapter;
    private PagingViewHelper<Question, Integer, RecyclerView.ViewHolder> listHelper = new PagingViewHelper<>();
    /**
     * Cleared by search and set again by reload. The status callback checks it, so a status reply
     * that arrives after a search has started leaves the button hidden.
     */
    private boolean picSearchEnabled = true;

    @BindView
    ImageView ivPicSearch;
    @BindView
    View flPicSearch;

    private SearchViewModel searchPresenter;
    private PermissionRequester permissionHelper;

    private String course;
    /**
     * 1 selects the text view model; 2 also stops the picture-search status request in
     * updatePicSearchButton.
     */
    private int searchType;
    private boolean initData;
    private String searchContent;

    /**
     * The argument keys written here are the ones read in onActivityCreated; a fragment built
     * without these arguments fails there because getArguments returns null.
     */
    public static SearchEssayQuestionFragment newInstance(String course, int searchType, boolean initData, String searchContent) {
        Bundle args = new Bundle();
        args.putString("tiCourse", course);
        args.putInt("searchType", searchType);
        args.putBoolean("isInitData", initData);
        args.putString("searchContent", searchContent);
        SearchEssayQuestionFragment fragment = new SearchEssayQuestionFragment();
        fragment.setArguments(args);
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

        Bundle bundle = getArguments();
        course = bundle.getString("tiCourse");
        searchType = bundle.getInt("searchType");
        initData = bundle.getBoolean("isInitData");
        searchContent = bundle.getString("searchContent");

        // 1 为精确搜索
        if (searchType == 1) {
            // Any searchType other than 1 gets the image-based view model.
            searchPresenter = new TextSearchViewModel();
        } else {
            searchPresenter = new ImageSearchViewModel();
        }

        // The adapter's load-more callback is bound to whichever view model was chosen above, so
        // the view model must be set first.
        adapter = new SearchEssayQuestionAdapter(searchPresenter::loadMore);
        adapter.setResultView(resultText);
        listHelper.bind(this, searchPresenter, adapter).start();
        searchPresenter.getResultCount().observe(this, this::onPageChanged);
        searchPresenter.getPicQuestionId().observe(this, this::openPicSearchResult);

        picSearchEnabled = true;
        // Requests the remote picture-search status, unless searchType is 2.
        updatePicSearchButton(true);
        permissionHelper = new PermissionRequester(this);

        adapter.setOnItemClickListener(this::onItemClick);

        // Override is required here: searchContent already equals the argument, so without it the
        // repeat check in search would return at once. With initData true, searchContent must be
        // non-null.
        if (initData)
            search(searchContent, true);
    }

    private void onPageChanged(Object count) {
        showResultCount((Integer) count);
    }

    private void openPicSearchResult(Object id) {
        // The question id is cast to Long and passed on only when the host is the picture-result
        // activity; otherwise it is ignored.
        if (getActivity() instanceof PicSearchResultActivity)
            ((PicSearchResultActivity) getActivity()).setQuestionId((Long) id);
    }

    private void onItemClick(PagingAdapter<?, ?> adapter, View view, int i) {
        Question question = (Question) adapter.getItem(i);

        openQuestion(question);

        // The signed click event is sent only for text searches, while the logUrl request on the
        // next line is sent for every tap.
        if (searchType == 1)
            logClick(searchContent, question.questionId);

        sendLog2(question.logUrl);
    }

    private void openQuestion(final Question question) {
        MemberManager.getInstance().getMemberInfo().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {
            @Override
            public void onSuccess(EssayMemberWithCount member) {
                openQuestion(question, member);
            }
        });
    }

    private void openQuestion(final Question question, EssayMemberWithCount shenLunState) {
        // 是会员或剩余购买单题
        if (shenLunState.uniUser.getSingleCorrectCount() > 0 || shenLunState.isMember) {
            RouteRequest request = new RouteRequest.Builder().uri("/essay/exercise")
                    .addParam("searchQuestionId", question.questionId)
                    .requestCode(18)
                    .build();
            Router.getInstance().route(getFbActivity(), request);

            EventLogger.log(10010201L, new Object[]{
                    getString(R.string.ti_type),
                    getString(R.string.ti_question)});
        }
        // 没有剩余单题且不是会员
        else {
            new AlertDialog.Builder(getFbActivity())
                    .dialogManager(getFbActivity().getDialogManager())
                    .message(getString(R.string.ti_single_question_please_buy))
                    .positiveButton(getString(R.string.ti_go_buy))
                    .negativeButton(getString(R.string.ti_go_practice))
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            // For questionId 45 the source tag becomes "dtpg_practice_shenlun_45".
                            RouteRequest request = new RouteRequest.Builder().uri("/member/pay")
                                    .addParam("tiCourse", "shenlun")
                                    .addParam("fb_source", String.format("dtpg_practice_%s_%s",
                                            "shenlun", question.questionId))
                                    .build();
                            Router.getInstance().route(getFbActivity(), request);
                        }

                        @Override
                        public void onNegativeClick() {
                            RouteRequest request = new RouteRequest.Builder().uri("/essay/exercise")
                                    .addParam("searchQuestionId", question.questionId)
                                    .requestCode(18)
                                    .build();
                            Router.getInstance().route(getFbActivity(), request);

                            EventLogger.log(10010201L, new Object[]{
                                    getString(R.string.ti_type),
                                    getString(R.string.ti_question)});
                        }
                    })
                    .create()
                    .show();
        }
    }

    // 上报点击日志
    private void sendLog2(String url) {
        // The request is fired with no handlers, so its response is discarded.
        Api.getInstance().sendLog(url).subscribe();
    }

    private void logClick(String keyword, long clickId) {
        Map<String, String> extraData = new HashMap<>();
        extraData.put("query", keyword);
        // object_type is "1" here, where the paper search sends "2"; the signing order is the
        // same.
        extraData.put("object_type", "1");
        extraData.put("click_object_id", clickId + "");
        extraData.put("course_id", "shenlun");

        // Signed over the four click fields only, before the event fields are added; the click
        // fields are sent with them. object_type is 1 here and 2 for papers.
        String sign = SignUtils.sign(extraData);

        extraData.put("uid", MembershipGuard.getInstance().getUserId() + "");
        extraData.put("ts", System.currentTimeMillis() + "");
        extraData.put("page_id", "tiku_search");
        extraData.put("event_id", String.valueOf(40002));

        EventLogger.getInstance().report("", extraData, sign);
    }

    @Override
    public void clearSearch() {
        searchContent = "";
        // With searchContent set to "", a later search("") without override is skipped.
        searchPresenter.clear();
    }

    // 下拉刷新时重新判断OCR搜题状态
    @Override
    public void reload() {
        searchPresenter.reset();
        // The flag is set before the status request so that the callback is allowed to show the
        // button.
        picSearchEnabled = true;
        updatePicSearchButton(true);
        setResultVisible(false);
    }

    private void updatePicSearchButton(boolean enabled) {
        // A request to show the button is dropped for searchType 2, leaving visibility unchanged.
        // A request to hide it always hides it at once.
        if (enabled && searchType == 2)
            return;

        if (enabled) {
            PicSearchStatusManager.getInstance().requestStatus(this, CourseManager.getInstance().getCourseId(), course, new PicSearchStatusManager.StatusCallback() {
                @Override
                public void onStatus(SearchStatus status) {
                    // Visible only if the server allows picture search and no search has cleared
                    // the flag meanwhile; the exposure event is logged each time it is shown.
                    if (status.status && picSearchEnabled) {
                        EventLogger.log(10010210L, new Object[]{"tiCourse", course});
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

    // 搜索词发生改变时，搜索必须重新发起
    @Override
    public void search(String keyword, boolean override) {
        if (keyword.equals(this.searchContent) && !override)
            return;

        // Clearing the flag first also makes any status reply still pending hide the button.
        picSearchEnabled = false;
        updatePicSearchButton(false);

        setResultVisible(true);
        // The view model is called before the field update, and the keyword must be non-null for
        // the equals check above.
        searchPresenter.search(course, keyword);
        this.searchContent = keyword;
    }

    @OnClick
    public void onViewClicked(View view) {
        // Rapid repeat taps are ignored. After the keyboard is hidden, the permission request is
        // posted 200 ms later on the current thread's looper.
        if (!ClickUtils.isFastClick()) {
            KeyboardUtils.hideKeyboard(ivPicSearch.getContext(), ivPicSearch);
            new Handler().postDelayed(() -> checkPermissionAndCapture(view), 200);
        }
    }

    private void checkPermissionAndCapture(final View view) {
        // Storage and camera permissions are requested together; the single boolean result covers
        // both.
        permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(ok -> onPermissionResult(view, ok));
    }

    /**
     * The throws clause matches the functional interface used by the subscribe lambda.
     */
    private void onPermissionResult(View view, Boolean ok) throws Exception {
        if (ok) {
            showPicSearchMenu(view);
            EventLogger.log(10010211L, new Object[]{"tiCourse", course});
        } else {
            ToastUtils.show(getString(R.string.ti_please_allow_permission));
        }
    }

    private void showPicSearchMenu(View view) {
        new ActionSheet().addItem(getString(R.string.ti_capture))
                .addItem(getString(R.string.ti_select_album))
                .setCancelText(AppContext.getApp().getString(R.string.cancel))
                .setOnItemClickListener((index, listener) -> onMenuItemSelected(index, listener)).show(view);
    }

    private void onMenuItemSelected(int i, ActionSheet.Item listener) {
        // Index 0 is the capture item and 1 the album item, in the order they were added; any
        // other index does nothing.
        switch (i) {
            case 0: {
                openOcrSearch();
            }
            break;
            case 1: {
                pickImageFromAlbum();
            }
            break;
        }
    }

    protected void openOcrSearch() {
        // Request code 1 is matched in onActivityResult, where the OCR page's pic_path is read.
        RouteRequest request = new RouteRequest.Builder().uri("/ocr/search/ti")
                .requestCode(1).build();
        Router.getInstance().route(this, request);
    }

    private void pickImageFromAlbum() {
        Intent intent;
        // Below KitKat a generic image content picker is used; from KitKat on, the MediaStore
        // image picker is used. Either result returns under request code 2.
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
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path;
        if (1 == requestCode) {
            path = data.getStringExtra("pic_path");
            if (!StringUtils.isEmpty((CharSequence) path)) {
                SearchNavigator.openPicResult(getContext(), "shenlun", path);
            }
        } else if (2 == requestCode) {
            // The album result is a content Uri; it is turned into a file path and sent to
            // cropping with request code 3, whose result comes back to this method.
            path = UriUtils.toFile(data.getData()).getPath();
            SearchNavigator.startPicCrop(this, path, 3);
        } else if (3 == requestCode) {
            path = data.getStringExtra("pic_path");
            // An empty or missing crop path opens nothing.
            if (!StringUtils.isEmpty((CharSequence) path))
                SearchNavigator.openPicResult(getContext(), "shenlun", path);
        }
    }

}
