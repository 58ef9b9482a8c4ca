/*
 * Shows one course's own lectures as a swipeable list under a header bar with tutor and calendar
 * shortcuts. Lectures are fetched ten at a time, and offset follows the adapter size. Pin and hide
 * change the list in place, while unpin and activity results reload it through resetAndLoad. A
 * separate entrance request decides whether the tutor shortcut shows and fills in the daily
 * episode count. After each load, a delayed scan passes the first lecture row to the hosting
 * LectureMyActivity as an entrance item.
 */
package com.vallenix.android.ke.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.LectureMyEntrance;
import com.vallenix.android.ke.fragment.LectureListBaseFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.EntranceItem;
import unnamed.EntranceItemFactory;
import unnamed.LectureApi;
import unnamed.LectureMyAdapter;
import unnamed.LectureMyTracker;
import unnamed.LectureNavigator;
import unnamed.PrefHelper;
import unnamed.EventLogger;
import unnamed.ToastUtils;

public class LectureMyFragment extends LectureListBaseFragment {

    /**
     * Created in setupAdapter; the load, pin, unpin and hide callbacks all dereference it.
     */
    public LectureMyAdapter lectureAdapter;
    /**
     * Course short name read from the arguments or saved state; here it is only stored and saved
     * again.
     */
    public String shotName;


    /**
     * The keys must match the ones read in restoreState and written in onSaveInstanceState.
     */
    public static Bundle buildArguments(String coursePrefix, String shotName) {
        Bundle arguments = new Bundle();
        arguments.putString("keCourseSetPrefix", coursePrefix);
        arguments.putString("keCourseShotName", shotName);
        return arguments;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    /**
     * Handle of the in-flight list request, captured in onSubscribe so that a newer load or a
     * visibility change can cancel it.
     */
    public Disposable requestDisposable;

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void loadLectures(boolean isRefreshing) {
        // Cancelling the previous request stops an older response from clearing or appending rows
        // after a newer request has started.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // Only non-refresh loads switch on the list's loading state.
        if (!isRefreshing) {
            listView.setLoading(true);
        }
        // Requests a page of 10 lectures starting at offset, which is the number of lectures
        // already in the adapter.
        LectureApi.getService()
                .listMine(
                        coursePrefix,
                        offset,
                        10)
                .subscribe(new ApiObserverNew<BaseRsp<List<Lecture>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        requestDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(BaseRsp<List<Lecture>> rsp) {
                        List<Lecture> lectures = rsp.getData();
                        // Read before offset is updated. An offset of 0 means a first page, which
                        // replaces the adapter contents and scrolls to the top; any other offset
                        // appends.
                        final boolean paging = offset != 0;
                        if (!paging) {
                            lectureAdapter.clear();
                        }
                        lectureAdapter.addAll(lectures);
                        // offset becomes the adapter size, for example 10 after a full first page,
                        // so the next request starts after the rows already loaded.
                        if (lectureAdapter.getCount() > 0) {
                            offset = lectureAdapter.getCount();
                        } else {
                            offset = 0;
                        }
                        lectureAdapter.notifyDataSetChanged();
                        if (!paging) {
                            listView.setSelection(0);
                        }
                        if (lectureAdapter.getCount() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        collectVisibleEntrance();
                        // A short page, such as 7 rows, marks that there is no more data; exactly
                        // 10 rows only stops the load-more indicator.
                        if (lectures.size() < 10) {
                            setNoMoreData(true);
                        } else {
                            stopLoadMore();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        stopLoadMore();
                    }
                });
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        // Pull-to-refresh is switched off for this list.
        pullRefreshContainer.setEnabled(false);
        lectureAdapter = new LectureMyAdapter(getActivity(), coursePrefix, new LectureMyAdapter.Callback() {
            @Override
            public void onItemClick(Lecture lecture) {
                EventLogger.getInstance().onEvent("fb_lecture_mine_item");
                Lecture.LectureFlag typeFlags = lecture.getTypeFlags();
                // Lectures flagged as written small-class lectures open their own screen; a null
                // flag object falls through to the regular lecture screen.
                if (typeFlags != null && typeFlags.isWrittenSmallClassLecture()) {
                    LectureNavigator.openWrittenSmallClass(getActivity(), coursePrefix, lecture);
                } else {
                    LectureNavigator.openLecture(getActivity(), coursePrefix, lecture);
                }
            }

            @Override
            public void onItemLongClick(Lecture lecture) {
            }

            @Override
            public void onPinClick(Lecture lecture) {
                pinLecture(lecture);
            }

            @Override
            public void onUnpinClick(Lecture lecture) {
                unpinLecture(lecture);
            }

            @Override
            public void onHideClick(Lecture lecture) {
                hideLecture(lecture);
            }
        });
        // The header takes list position 0, so adapter item 0 appears at list position 1;
        // collectVisibleEntrance depends on this offset.
        listView.addHeaderView(createFuncBar());
        listView.setAdapter(lectureAdapter);
        // Single mode allows only one row to be swiped open at a time.
        lectureAdapter.setMode(Attributes.Mode.Single);
    }

    public ViewGroup funcBar;

    /**
     * Stores the inflated header in funcBar, which updateEntranceInfo dereferences; inflating with
     * a null parent leaves the layout params for the list to supply.
     */
    public final ViewGroup createFuncBar() {
        ViewGroup view = (ViewGroup) LayoutInflater
                .from(getContext())
                .inflate(R.layout.lecture_my_func_bar, null);
        //noinspection ConstantConditions
        funcBar = view;
        view.findViewById(R.id.lecture_my_msfd).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventLogger.getInstance().onEventWithContext(getActivity(), "fb_lecture_mine_page_open_tutor");
                LectureNavigator.openTutor(getActivity(), coursePrefix);
                LectureMyTracker.track(LectureMyFragment.this.requireContext(), LectureMyTracker.EVENT_TUTOR_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.lecture_my_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventLogger.getInstance().onEventWithContext(getActivity(), "fb_lecture_mine_page_open_lecture_kalendar");
                LectureNavigator.openCalendar(v.getContext());
                LectureMyTracker.track(LectureMyFragment.this.requireContext(), LectureMyTracker.EVENT_CALENDAR_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // funcBar must already exist here, because updateEntranceInfo uses it right away.
        updateEntranceInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes the entrance info and reloads the list from the first page;
        // other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            updateEntranceInfo();
            resetAndLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence; saved state is read only when the fragment has no arguments.
        if (getArguments() != null) {
            restoreState(getArguments());
        } else if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    public final void restoreState(Bundle bundle) {
        coursePrefix = bundle.getString("keCourseSetPrefix");
        shotName = bundle.getString("keCourseShotName");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keCourseSetPrefix", coursePrefix);
        outState.putString("keCourseShotName", shotName);
    }

    /** Returns the visible row at the given list position, or a freshly built one if it is off screen. */
    public final View getViewAt(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // For example, first visible position 3 with 5 children gives a last visible position of
        // 7, and position 5 maps to child index 2.
        int lastVisiblePosition = listView.getChildCount() + firstVisiblePosition - 1;
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            return listView.getChildAt(position - firstVisiblePosition);
        }
        // Off-screen rows are built by the adapter with no view to recycle, so the returned view
        // is not attached to the list.
        return listView.getAdapter().getView(position, null, listView);
    }

    /**
     * Closes any swiped row and empties the adapter before loading; offset 0 makes onSuccess treat
     * the response as a first page.
     */
    public final void resetAndLoad() {
        lectureAdapter.closeAllItems();
        lectureAdapter.clear();
        offset = 0;
        loadLectures(false);
    }

    public final void hideLecture(Lecture lecture) {
        LectureApi.getService()
                .hide(coursePrefix, lecture.getId())
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        // A false result shows a failure toast and leaves the list unchanged;
                        // request errors go only to the base observer.
                        if (!rsp.getData()) {
                            ToastUtils.show("隐藏课程失败");
                            return;
                        }
                        lectureAdapter.closeAllItems();
                        // The row is removed locally without a reload. The entrance counts are
                        // then refreshed and the one-time hidden-course reminder may be shown.
                        lectureAdapter.remove(lecture);
                        lectureAdapter.notifyDataSetChanged();
                        updateEntranceInfo();
                        triggerHiddenRemind();
                    }
                });
    }

    /**
     * Needs funcBar from createFuncBar. The views are looked up once, before the request, and
     * captured by the callback.
     */
    public final void updateEntranceInfo() {
        View msfdView = funcBar.findViewById(R.id.lecture_my_msfd);
        View hideDivider = funcBar.findViewById(R.id.lecture_my_hide_divider);
        TextView lectureNumView = (TextView) funcBar.findViewById(R.id.lecture_num);
        LectureApi.getService().getEntrance(coursePrefix).subscribe(new ApiObserverNew<BaseRsp<LectureMyEntrance>>() {
            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onSuccess(BaseRsp<LectureMyEntrance> rsp) {
                // The response can arrive after the fragment is detached; returning early avoids
                // touching views and calling requireContext, which would throw.
                if (!isAdded()) {
                    return;
                }
                LectureMyEntrance entrance = rsp.getData();
                // The tutor shortcut and its divider are shown only when the entrance reports
                // interviews.
                msfdView.setVisibility(entrance.isHasInterview() ? View.VISIBLE : View.GONE);
                hideDivider.setVisibility(entrance.isHasInterview() ? View.VISIBLE : View.GONE);
                if (entrance.isHasInterview()) {
                    LectureMyTracker.trackWithPrefix(LectureMyFragment.this.requireContext(), LectureMyTracker.EVENT_TUTOR_CLICK, coursePrefix);
                }
                // For example, a count of 3 is substituted into the label's format; a count of 0
                // leaves the label as it was.
                if (entrance.getDailyEpisodeCount() > 0) {
                    lectureNumView.setText(String.format("(今日%d节)", entrance.getDailyEpisodeCount()));
                    LectureMyTracker.trackWithPrefix(LectureMyFragment.this.requireContext(), LectureMyTracker.EVENT_DAILY_VIEW, coursePrefix);
                }
            }
        });
    }

    /**
     * A title-less alert shown by triggerHiddenRemind after a successful hide, at most once per
     * preference flag.
     */
    public static class HiddenLectureEntranceRemindDialog extends FbAlertDialogFragment {

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getMessage() {
            return "如需查看隐藏课程，点击右上角“隐藏”图标进行查找";
        }

        @Override
        public String getConfirmText() {
            return "我知道了";
        }
    }

    public final void collectVisibleEntrance() {
        // Runs 100 ms later on the list's message queue; by then the fragment may be detached,
        // which the isAdded check handles.
        listView.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            List<EntranceItem> entranceItems = new ArrayList<>();
            // List position 1 is the first lecture row below the header, which is why adapter
            // index 0 is the one marked.
            if (lectureAdapter.getCount() > 0 && getViewAt(1) != null) {
                View view = getViewAt(1);
                if (view.findViewById(R.id.content_container) != null) {
                    EntranceItem pickWx = EntranceItemFactory.createFromView(view, contentContainer);
                    if (pickWx != null) {
                        entranceItems.add(pickWx);
                        lectureAdapter.markEntranceAt(0);
                    }
                }
            }
            ((LectureMyActivity) requireActivity()).addEntranceItems(entranceItems);
        }, 100);
    }

    public final void triggerHiddenRemind() {
        // A stored preference flag limits the reminder to one showing; the flag is set right after
        // the dialog is shown.
        if (PrefHelper.getBoolean("host.user.pref.info", "hidden.lecture.entrance.remind.showed", Boolean.FALSE).booleanValue()) {
            return;
        }
        dialogManager.show(HiddenLectureEntranceRemindDialog.class);
        PrefHelper.putBoolean("host.user.pref.info", "hidden.lecture.entrance.remind.showed", Boolean.TRUE);
    }

    public final void pinLecture(Lecture lecture) {
        // Unlike the other requests here, this one sets its schedulers: the network call runs on
        // io and the callbacks run on the main thread.
        LectureApi.getService().pin(coursePrefix, lecture.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        if (!rsp.getData()) {
                            ToastUtils.show("置顶课程失败");
                            return;
                        }
                        // Moves the lecture to the top locally by removing it, marking it pinned
                        // and inserting it first, with no reload.
                        lectureAdapter.closeAllItems();
                        lectureAdapter.remove(lecture);
                        lecture.setPinned(true);
                        lectureAdapter.insertFirst(lecture);
                        lectureAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Any failure clears the local pinned flag. API code -1 shows the limit
                        // dialog, other API errors show the server's message, and other exceptions
                        // go only to the base observer.
                        lecture.setPinned(false);
                        if (e instanceof ApiRspContentException) {
                            ApiRspContentException ae = (ApiRspContentException) e;
                            if (ae.code == -1) {
                                lectureAdapter.closeAllItems();
                                dialogManager.show(OnPinLectureLimitDialog.class);
                            } else {
                                ToastUtils.show(ae.message);
                            }
                        }
                    }
                });
    }

    public final void unpinLecture(Lecture lecture) {
        LectureApi.getService().unpin(coursePrefix, lecture.getId())
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        if (!rsp.getData()) {
                            ToastUtils.show("取消置顶课程失败");
                            return;
                        }
                        // Unpinning reloads the whole list from the first page instead of
                        // repositioning the row locally.
                        resetAndLoad();
                    }
                });
    }

    /**
     * A title-less alert shown when pinning fails with API code -1.
     */
    public static class OnPinLectureLimitDialog extends FbAlertDialogFragment {
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getMessage() {
            return "置顶课程已达到上限";
        }

        @Override
        public String getConfirmText() {
            return getString(R.string.confirm);
        }
    }
}
