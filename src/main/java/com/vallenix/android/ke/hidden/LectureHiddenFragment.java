/*
 * Lists the hidden lectures of one course in pages of 10 and lets the user cancel a lecture's top
 * position from the list. loadData requests the page at offset, replacing the list when offset is
 * 0 and appending otherwise, then moves offset to the adapter's count. One disposable field holds
 * the request in flight and is shared by loadData and cancelTop. Hiding the page disposes that
 * request and flags a reload for when the page shows again. The course prefix comes from the
 * arguments, or from saved state when there are none, and is saved again with the instance state.
 */
package com.vallenix.android.ke.hidden;

import android.app.Activity;
import android.os.Bundle;

import com.daimajia.swipe.util.Attributes;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.fragment.LectureListBaseFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import unnamed.DisplayUtils;
import io.reactivex.disposables.Disposable;
import com.vallenix.android.ke.api.KeApis;
import unnamed.LectureAdapter;
import unnamed.LectureNavigator;
import unnamed.ToastUtils;

public class LectureHiddenFragment extends LectureListBaseFragment {
    public Disposable disposable;
    public boolean reloadWhenVisible;
    public LectureAdapter adapter;

    @Override
    public void loadData(boolean firstLoad) {
        // Only one request runs at a time: a newer load drops the older one so its result cannot
        // land after this one's.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        KeApis.get().listHiddenLectures(coursePrefix, offset, 10).subscribe(new ApiObserverNew<BaseRsp<List<Lecture>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onSuccess(BaseRsp<List<Lecture>> baseRsp) {
                // The request is over, so a pause has no pending page to drop.
                disposable = null;
                List<Lecture> data = baseRsp.getData();
                // Taken before offset is updated, so it still tells a first page from a later one.
                boolean loadingMore = offset != 0;
                if (!loadingMore) {
                    adapter.clear();
                }
                adapter.addAll(data);
                // Example: 10 items shown and a page of 4 more gives offset 14 for the next
                // request, while an empty list resets it to 0.
                if (adapter.getCount() > 0) {
                    offset = adapter.getCount();
                } else {
                    offset = 0;
                }
                adapter.notifyDataSetChanged();
                if (!loadingMore) {
                    // Scrolls to the top only when the list was replaced.
                    listView.setSelection(0);
                }
                if (adapter.getCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
                // A page shorter than the 10 asked for means the server has no more, so loading
                // more is switched off.
                if (data.size() < 10) {
                    finishLoadAll(true);
                } else {
                    finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                disposable = null;
                ToastUtils.show(R.string.load_data_fail);
                finishLoadMore();
            }
        });
    }

    @Override
    public String getPageName() {
        return "hidencourse";
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // The dropped page is asked for again when the page shows again.
            reloadWhenVisible = true;
        }
        if (isVisibleToUser && reloadWhenVisible) {
            reloadWhenVisible = false;
            loadData(false);
        }
    }

    public static Bundle newArguments(String prefix) {
        Bundle args = new Bundle();
        args.putString("keCourseSetPrefix", prefix);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments take priority over saved state; with neither, coursePrefix keeps whatever
            // value it had.
            readPrefix(getArguments());
        } else if (savedInstanceState != null) {
            readPrefix(savedInstanceState);
        }
    }

    public final void readPrefix(Bundle arguments) {
        coursePrefix = arguments.getString("keCourseSetPrefix");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keCourseSetPrefix", coursePrefix);
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new LectureAdapter(getActivity(), coursePrefix, new LectureAdapter.Listener() {
            @Override
            public void onLectureClick(Lecture lecture) {
                Lecture.LectureFlag flag = lecture.getTypeFlags();
                // Written small class lectures open through their own navigator path, and a null
                // flag falls back to the ordinary lecture.
                if (flag != null && flag.isWrittenSmallClassLecture()) {
                    LectureNavigator.openWrittenSmallClass(getActivity(), coursePrefix, lecture);
                } else {
                    LectureNavigator.openLecture(getActivity(), coursePrefix, lecture);
                }
            }

            @Override
            public void onLectureCancelTop(Lecture lecture) {
                cancelTop(lecture);
            }

            @Override
            public void onLectureStick(Lecture lecture) {

            }

            @Override
            public void onLectureDelete(Lecture lecture) {

            }

            @Override
            public void onLectureHide(Lecture lecture) {

            }
        });
        listView.setAdapter(adapter);
        listView.setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
        // Single mode lets only one swipe row be open at a time.
        adapter.setMode(Attributes.Mode.Single);
    }

    public final void cancelTop(final Lecture lecture) {
        // On a true result the lecture leaves the list, open swipe rows close, an emptied list
        // shows the empty state, and the activity result is set to RESULT_OK. The request goes
        // into the same disposable field as loadData, so a later load or a visibility change
        // disposes it too.
        KeApis.get().cancelTopLecture(coursePrefix, lecture.getId()).subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
            @Override
            public void onSuccess(BaseRsp<Boolean> baseRsp) {
                if (!baseRsp.getData()) {
                    ToastUtils.show("取消置顶失败");
                } else {
                    adapter.remove(lecture);
                    adapter.notifyDataSetChanged();
                    adapter.closeAllItems();
                    if (adapter.getCount() == 0) {
                        showEmpty();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
