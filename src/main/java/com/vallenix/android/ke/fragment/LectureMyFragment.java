/*
 * Shows the user's own lecture list under a header bar of entry points, loading lectures from the
 * server ten at a time and letting each row be pinned, unpinned or hidden through swipe actions.
 * setupAdapter builds the adapter and the header, refreshEntrance asks the server which header
 * entries to show, and loadLectures fills the adapter, with offset tracking how many rows it
 * holds. Pin, unpin and hide each send a request, then either move or remove the row in place or
 * reload from offset zero. refreshEntrance reads views made by createFuncBar, so the header must
 * exist before it runs.
 */
package com.vallenix.android.ke.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.util.Attributes;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.activity.LectureHiddenActivity;
import com.vallenix.android.ke.activity.LectureMyActivity;
import com.vallenix.android.ke.data.LectureMyEntrance;
import com.vallenix.android.network.exception.ApiException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.LectureMyEntranceRequest;
import unnamed.LectureMyListRequest;
import unnamed.HideLectureRequest;
import unnamed.PinLectureRequest;
import unnamed.UnpinLectureRequest;
import unnamed.ViewDataParser;
import unnamed.LectureAdapter;
import unnamed.LectureRouter;
import unnamed.LectureItemData;
import unnamed.PrefsUtil;
import unnamed.CollectionUtils;

public class LectureMyFragment extends LectureListBaseFragment {

    /**
     * Carried in the arguments and saved state under "keCourseShotName", and passed on to the
     * hidden-lecture screen.
     */
    private String courseShotName;

    private LectureAdapter lectureAdapter;
    /**
     * Kept so that each new list load can cancel the request still in flight.
     */
    private LectureMyListRequest lectureRequest;
    /**
     * Kept so that a new entrance refresh, or cancelEntranceLoad, can cancel the pending one.
     */
    private LectureMyEntranceRequest entranceRequest;
    /**
     * Set by createFuncBar; refreshEntrance looks up its child views.
     */
    private ViewGroup funcBarView;


    // ui
    //---------------------------------------------------------------------------------------------

    public static class HiddenLectureEntranceRemindDialog extends FbAlertDialogFragment {
        /**
         * Returning null leaves the dialog without a title unless a subclass overrides this.
         */
        protected String getDefaultTitle() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return getDefaultTitle();
        }

        protected String getButtonLabel() {
            return "\u6211\u77e5\u9053\u4e86";
        }

        @Override
        public CharSequence getButtonText() {
            return getButtonLabel();
        }

        @Override
        public String getMessage() {
            return "\u5982\u9700\u67e5\u770b\u9690\u85cf\u8bfe\u7a0b\uff0c\u70b9\u51fb\u201c\u9690\u85cf\u8bfe\u7a0b\u201d\u8fdb\u884c\u67e5\u627e";
        }
    }

    /**
     * Shown by pinLecture when the pin request fails with error code -1.
     */
    public static class OnPinLectureLimitDialog extends FbAlertDialogFragment {
        protected String getDefaultTitle() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return getDefaultTitle();
        }

        protected String getButtonLabel() {
            return getString(R.string.confirm);
        }

        @Override
        public CharSequence getButtonText() {
            return getButtonLabel();
        }

        @Override
        public String getMessage() {
            return "\u7f6e\u9876\u8bfe\u7a0b\u5df2\u8fbe\u5230\u4e0a\u9650";
        }
    }

    // 生命周期
    //---------------------------------------------------------------------------------------------

    public static Bundle createArguments(String kePrefix, String courseShotName) {
        // These keys must match the ones read in restoreState and written in onSaveInstanceState.
        Bundle bundle = new Bundle();
        bundle.putString("keCourseSetPrefix", kePrefix);
        bundle.putString("keCourseShotName", courseShotName);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialOffset belongs to the base class; this list always starts from the first row.
        initialOffset = 0;

        // Arguments take precedence, so saved state is read only when the fragment was created
        // without arguments.
        if (getArguments() != null) {
            restoreState(getArguments());
        } else if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen that returns RESULT_OK reloads both the
        // header entries and the list.
        if (resultCode == Activity.RESULT_OK) {
            refreshEntrance();
            resetAndLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches header visibility once the host activity exists; it needs funcBarView to be
        // present already.
        refreshEntrance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keCourseSetPrefix", kePrefix);
        outState.putString("keCourseShotName", courseShotName);
    }

    private void restoreState(Bundle bundle) {
        kePrefix = bundle.getString("keCourseSetPrefix");
        courseShotName = bundle.getString("keCourseShotName");
    }

    // 业务
    //---------------------------------------------------------------------------------------------

    private void pinLecture(final Lecture lecture) {
        // The request is keyed by kePrefix and the lecture id, and its callbacks change the shared
        // adapter directly.
        new PinLectureRequest(kePrefix, lecture.getId()) {
            @Override
            protected void onSuccess(Boolean result) {
                super.onSuccess(result);
                // A false result leaves the list unchanged and only shows a toast.
                if (!result) {
                    ToastUtils.show("\u7f6e\u9876\u8bfe\u7a0b\u5931\u8d25");
                    return;
                }

                // The row is removed and re-added at the top, so the pinned lecture moves without
                // a reload; open swipes are closed first so no row stays open after the shift.
                lectureAdapter.closeAllSwipes();
                lectureAdapter.removeLecture(lecture);

                lecture.setPinned(true);
                lectureAdapter.addToTop(lecture);
                lectureAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);

                // Resets the flag so the local object does not stay marked as pinned after a
                // failure.
                lecture.setPinned(false);

                // Error code -1 closes the swipes and shows the limit dialog; any other code shows
                // the server message as a toast.
                if (errorCode == -1) {
                    lectureAdapter.closeAllSwipes();
                    dialogManager.show(OnPinLectureLimitDialog.class);
                } else {
                    ToastUtils.show(msg);
                }
            }
        }.call(getFbActivity());
    }

    private void unpinLecture(final Lecture lecture) {
        new UnpinLectureRequest(kePrefix, lecture.getId()) {
            @Override
            protected void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (!result) {
                    ToastUtils.show("\u53d6\u6d88\u7f6e\u9876\u8bfe\u7a0b\u5931\u8d25");
                    return;
                }

                // The row is not moved locally; the whole list is fetched again from offset 0, so
                // its new place comes from a fresh page.
                resetAndLoad();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                ToastUtils.show(msg);
            }
        }.call(getFbActivity());
    }

    private void hideLecture(final Lecture lecture) {
        new HideLectureRequest(kePrefix, lecture.getId()) {
            @Override
            protected void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (!result) {
                    ToastUtils.show("\u9690\u85cf\u8bfe\u7a0b\u5931\u8d25");
                    return;
                }

                // After a hide, the row is dropped locally and the header is refreshed, since the
                // hidden entry may now need to appear.
                lectureAdapter.closeAllSwipes();

                lectureAdapter.removeLecture(lecture);
                lectureAdapter.notifyDataSetChanged();
                refreshEntrance();
                showHiddenLectureRemind();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                ToastUtils.show(msg);
            }
        }.call(getFbActivity());
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();

        // Routes each swipe action to the matching request method; onUnhide does nothing in this
        // list.
        lectureAdapter = new LectureAdapter(getActivity(), kePrefix, new LectureAdapter.OnLectureActionListener() {
            @Override
            public void onPin(Lecture lecture) {
                pinLecture(lecture);
            }

            @Override
            public void onUnpin(Lecture lecture) {
                unpinLecture(lecture);
            }

            @Override
            public void onHide(Lecture lecture) {
                hideLecture(lecture);
            }

            @Override
            public void onUnhide(Lecture lecture) {
            }

            @Override
            public void onItemClick(Lecture lecture) {
                EventLogger.getInstance().logEvent("fb_lecture_mine_item");
                Lecture.LectureFlag lectureFlag = lecture.getTypeFlags();
                // A missing flag object falls through to the normal lecture route.
                if (lectureFlag != null && lectureFlag.isWrittenSmallClassLecture()) {
                    LectureRouter.openSmallClassLecture(getActivity(), kePrefix, lecture);
                } else {
                    LectureRouter.openLecture(getActivity(), kePrefix, lecture);
                }
            }
        });

        // The header is added before setAdapter and takes list position 0, so lecture rows start
        // at position 1.
        listView.addHeaderView(createFuncBar());
        listView.setAdapter(lectureAdapter);
        // Single mode lets at most one row be swiped open at a time.
        lectureAdapter.setSwipeMode(Attributes.Mode.Single);
    }

    // Shows the hint about the hidden lecture entrance only once per user
    private void showHiddenLectureRemind() {
        // The flag is written only after the dialog is shown, so the hint appears on the first
        // successful hide.
        if (PrefsUtil.get("host.user.pref.info", "hidden.lecture.entrance.remind.showed", false)) {
            return;
        }

        dialogManager.show(HiddenLectureEntranceRemindDialog.class);
        PrefsUtil.put("host.user.pref.info", "hidden.lecture.entrance.remind.showed", true);
    }

    private ViewGroup createFuncBar() {
        // Inflated with no parent; the bar is attached later as a list header.
        funcBarView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.lecture_my_func_bar, null);

        funcBarView.findViewById(R.id.lecture_my_favorite)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.getInstance().logPageEvent(getActivity(), "fb_lecture_mine_page_open_collection");
                        LectureRouter.openFavorites(getActivity(), kePrefix);
                        // The click is reported to the analytics helper after the navigation call.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        funcBarView.findViewById(R.id.lecture_my_msfd)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.getInstance().logPageEvent(getActivity(), "fb_lecture_mine_page_open_tutor");
                        LectureRouter.openInterviewTutor(getActivity(), kePrefix);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        funcBarView.findViewById(R.id.lecture_my_calendar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.getInstance().logPageEvent(getActivity(), "fb_lecture_mine_page_open_lecture_kalendar");
                        LectureRouter.openCalendar(v.getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        funcBarView.findViewById(R.id.lecture_my_hide)
                .setOnClickListener(v -> openHiddenLectures(v));

        return funcBarView;
    }

    private void openHiddenLectures(View view) {
        Intent intent = new Intent(getActivity(), LectureHiddenActivity.class);
        intent.putExtra("kePrefix", kePrefix);
        intent.putExtra("keCourseShortName", courseShotName);
        // Started for a result so that onActivityResult can refresh the page when the
        // hidden-lecture screen returns RESULT_OK.
        startActivityForResult(intent, 100);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void refreshEntrance() {
        // Cancelling the older request keeps a late response from overwriting newer visibility.
        if (entranceRequest != null) {
            entranceRequest.cancel();
        }

        // Looked up once here and captured by the callback below.
        final View interviewDivider = funcBarView.findViewById(R.id.lecture_my_msfd_divider);
        final ViewGroup interviewView = funcBarView.findViewById(R.id.lecture_my_msfd);
        final View hiddenDivider = funcBarView.findViewById(R.id.lecture_my_hide_divider);
        final ViewGroup hiddenView = funcBarView.findViewById(R.id.lecture_my_hide);

        entranceRequest = new LectureMyEntranceRequest(kePrefix) {
            @Override
            protected void onSuccess(LectureMyEntrance entrance) {
                super.onSuccess(entrance);
                // Each entry is toggled together with its divider, and GONE removes both from the
                // layout so no gap is left.
                interviewView.setVisibility(entrance.isHasInterview() ? View.VISIBLE : View.GONE);
                interviewDivider.setVisibility(entrance.isHasInterview() ? View.VISIBLE : View.GONE);
                hiddenView.setVisibility(entrance.isHasHidden() ? View.VISIBLE : View.GONE);
                hiddenDivider.setVisibility(entrance.isHasHidden() ? View.VISIBLE : View.GONE);
            }
        };
        entranceRequest.call(getFbActivity());
    }

    private void resetAndLoad() {
        // Clears the rows and resets offset so that the next response is treated as a first page.
        lectureAdapter.closeAllSwipes();

        lectureAdapter.clearLectures();
        offset = 0;
        loadLectures(false);
    }

    @Override
    protected void loadLectures(boolean prepend) {
        if (lectureRequest != null) {
            lectureRequest.cancel();
        }

        // The loading indicator is shown only for non-prepend loads.
        if (!prepend) {
            listView.setLoading(true);
        }

        // Requests a page of 10 starting at the current offset, which is the count of rows already
        // held.
        lectureRequest = new LectureMyListRequest(kePrefix, offset, 10) {
            @Override
            protected void onSuccess(List<Lecture> lectures) {
                super.onSuccess(lectures);

                // Decided when the response arrives: offset 0 replaces the rows, and anything else
                // appends them. For example, after a first page of 10 the offset is 10, so the
                // next page is appended.
                boolean isAppend = offset != 0;
                if (!isAppend) {
                    lectureAdapter.clearLectures();
                }

                lectureAdapter.addLectures(lectures);

                // Offset becomes the total row count: 10 rows plus a page of 7 gives 17.
                if (lectureAdapter.getCount() > 0) {
                   offset = lectureAdapter.getCount();
                } else {
                   offset = 0;
                }

                lectureAdapter.notifyDataSetChanged();
                if (!isAppend) {
                    // Only a first page scrolls back to the top; appended pages keep the scroll
                    // position.
                    listView.setSelection(0);
                }

                if (lectureAdapter.getCount() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();

                    // The exposure check runs only when there are rows to inspect.
                    scheduleExposureCheck();
                }

                // A short page marks the end. With exactly 20 lectures, the third request returns
                // 0 rows and only then sets all loaded.
                if (lectures.size() < 10) {
                    setAllLoaded(true);
                } else {
                    finishLoading();
                }
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                // Offset is left unchanged, so the next load asks for the same page again.
                ToastUtils.show(R.string.load_data_fail);
                finishLoading();
            }
        };
        lectureRequest.call(getFbActivity());
    }

    private void scheduleExposureCheck() {
        // The 100 ms delay gives the list time to lay out its rows before they are inspected.
        listView.postDelayed(() -> reportVisibleItems(), 100);
    }

    private void reportVisibleItems() {
        // Position 1 is the first lecture row, because the header occupies position 0.
        View view = getItemView(1);
        if (view == null) {
            return;
        }
        if (view.findViewById(R.id.content_container) == null) {
            return;
        }

        // The guide is shown only when the parser returns at least one item from this row.
        List<LectureItemData> itemDatas = ViewDataParser.parse(view);
        if (CollectionUtils.isEmpty(itemDatas)) {
            return;
        }

        // Opens the first adapter item, then passes the parsed data to the host, which this cast
        // requires to be a LectureMyActivity.
        lectureAdapter.openItem(0);
        ((LectureMyActivity) getActivity()).showGuide(itemDatas);
    }

    private View getItemView(int i) {
        // The visible range covers list positions; for example, with first = 3 and 4 children,
        // last is 6.
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;

        if (i < first || i > last) {
            // A position outside the visible range gets a newly built view from the adapter, with
            // no recycled view passed in.
            return listView.getAdapter().getView(i, null, listView);
        }

        // Children are indexed from the first visible position, so with first = 3, position 5 maps
        // to child 2.
        return listView.getChildAt(i - first);
    }

    // 销毁
    //---------------------------------------------------------------------------------------------

    @Override
    protected void cancelEntranceLoad() {
        // Also cancels this fragment's entrance request alongside the base class cleanup.
        super.cancelEntranceLoad();
        if (entranceRequest != null) {
            entranceRequest.cancel();
        }
    }

    @Override
    protected void cancelLectureLoad(final boolean prepend) {
        // The current list request is cancelled whatever the prepend value is.
        super.cancelLectureLoad(prepend);
        if (lectureRequest != null) {
            lectureRequest.cancel();
        }
    }
}
