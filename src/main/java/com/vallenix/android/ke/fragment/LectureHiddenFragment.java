/*
 * Lists the lectures a paged loader returns for one course prefix, ten per page, in a swipeable
 * list where a row can be opened or have its pinned state cancelled. loadLectures fetches from the
 * current loadedCount offset, replacing the adapter contents on the first page and appending later
 * pages. A page shorter than ten ends paging. Cancelling a pin runs a server task and, on success,
 * removes the row and sets the host activity's result to OK. The list view, paging state and empty
 * view come from LectureListBaseFragment.
 */
package com.vallenix.android.ke.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.daimajia.swipe.util.Attributes;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.network.exception.ApiException;

import java.util.List;

import unnamed.CancelTopTask;
import unnamed.LectureAdapter;
import unnamed.LectureListLoader;
import unnamed.LectureNavigator;
import unnamed.ToastUtils;

public class LectureHiddenFragment extends LectureListBaseFragment {


    private LectureListLoader lectureLoader;

    private LectureAdapter lectureAdapter;

    /**
     * The prefix travels in the arguments under the same key that onSaveInstanceState writes, so
     * either source restores it.
     */
    public static LectureHiddenFragment newInstance(String coursePrefix) {
        Bundle args = new Bundle();
        args.putString("keCourseSetPrefix", coursePrefix);

        LectureHiddenFragment fragment = new LectureHiddenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = 3;
        Bundle args = getArguments();
        if (args != null) {
            restoreArguments(args);
        } else if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keCourseSetPrefix", coursePrefix);
    }

    private void restoreArguments(Bundle bundle) {
        coursePrefix = bundle.getString("keCourseSetPrefix");
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Opening a lecture leads to the written-lecture page when its type flags mark it as a
        // written small-class lecture. Otherwise, including when the flags are null, it leads to
        // the regular lecture page.
        lectureAdapter = new LectureAdapter(getActivity(), coursePrefix, new LectureAdapter.Listener() {
            @Override
            public void onItemOpen(Lecture lecture) {
                Lecture.LectureFlag typeFlag = lecture.getTypeFlags();
                if (typeFlag != null && typeFlag.isWrittenSmallClassLecture()) {
                    LectureNavigator.openWrittenLecture(getActivity(), coursePrefix, lecture);

                } else {
                    LectureNavigator.openLecture(getActivity(), coursePrefix, lecture);
                }

            }

            @Override
            public void onItemDelete(Lecture lecture) {

            }

            @Override
            public void onItemTop(Lecture lecture) {

            }

            @Override
            public void onCancelTop(Lecture lecture) {
                cancelTopLecture(lecture);
            }

            @Override
            public void onItemShare(Lecture lecture) {

            }
        });
        listView.setAdapter(lectureAdapter);
        // Single mode in the swipe library keeps at most one row swiped open at a time.
        lectureAdapter.setMode(Attributes.Mode.Single);
    }


    private void cancelTopLecture(Lecture lecture) {
        new CancelTopTask(coursePrefix, lecture.getId()) {
            @Override
            protected void onResult(Boolean data) {
                super.onResult(data);
                if (!data) {
                    ToastUtils.show("取消置顶失败");
                } else {
                    lectureAdapter.remove(lecture);
                    lectureAdapter.notifyDataSetChanged();
                    lectureAdapter.updateTopState();
                    if (lectureAdapter.getCount() == 0) {
                        showEmpty();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                ToastUtils.show(message);
            }

        }.execute(getRequestId());
    }

    @Override
    protected void loadLectures(boolean isFirst) {
        // Any running loader is cancelled first, so an older, slower request cannot write its page
        // over a newer one.
        if (lectureLoader != null) {
            lectureLoader.cancel();
        }
        // loadedCount is the offset of the page to fetch, and 10 is the page size.
        lectureLoader = new LectureListLoader(coursePrefix, loadedCount, 10) {
            @Override
            protected void onLoaded(List<Lecture> data) {
                super.onLoaded(data);
                // A loadedCount of 0 marks the first page, whose results replace the contents and
                // scroll the list to the top. For example, pages of 10 and then 4 rows give
                // loadedCount 10 and then 14, and the short second page calls
                // setLoadFinished(true).
                boolean loadMore = loadedCount != 0;
                if (!loadMore) {
                    lectureAdapter.clear();
                }
                lectureAdapter.addItems(data);
                if (lectureAdapter.getCount() > 0) {
                    loadedCount = lectureAdapter.getCount();
                } else {
                    loadedCount = 0;
                }
                lectureAdapter.notifyDataSetChanged();
                if (!loadMore) {
                    listView.setSelection(0);
                }
                if (lectureAdapter.getCount() == 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
                if (data.size() < 10) {
                    setLoadFinished(true); // 加载完毕
                } else {
                    updateLoadMore();
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed load shows a toast and restores the load-more state, leaving
                // loadedCount and the loaded rows unchanged.
                super.onError(e);
                ToastUtils.show(com.vallenix.android.ke.R.string.load_data_fail);
                updateLoadMore();
            }
        };
        lectureLoader.execute(getRequestId());
    }


    @Override
    protected void cancelLoading(boolean clearState) {
        // This also cancels this fragment's own loader, so a cancel through the base class stops
        // its request as well.
        super.cancelLoading(clearState);
        if (lectureLoader != null) {
            lectureLoader.cancel();
        }
    }

    @Override
    public String getPageName() {
        return "hidencourse";
    }

}
