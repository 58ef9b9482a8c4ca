package com.vallenix.android.module.yiliao.keypoint.analysis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.yiliao.YiliaoApi;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;
import com.vallenix.android.module.yiliao.keypoint.chapter.marked.MarkedChapterDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.EventTracker;
import unnamed.PageInfo;

/**
 * The sections of the analysis pages: their ids (a chapter's, a marked chapter's, or the one of a
 * keypoint), each section loaded when its page asks for it, the page shown and the catalog panel.
 */
public class AnalysisViewModel extends ViewModel {

    private final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    private final MutableLiveData<List<Long>> sectionIds = new MutableLiveData<>();
    private final Map<Integer, MutableLiveData<Section>> sections = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<String> sectionNames = new ArrayList<>();
    private boolean marked;
    private long currentSectionId;
    private boolean pageSwitched;
    private AlertDialog catalog;

    public LiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public LiveData<List<Long>> getSectionIds() {
        return sectionIds;
    }

    public long getCurrentSectionId() {
        return currentSectionId;
    }

    /** The section of the page, loaded on the first ask. */
    public LiveData<Section> getSection(int index) {
        MutableLiveData<Section> section = sections.get(index);
        if (section == null) {
            section = new MutableLiveData<>();
            sections.put(index, section);
            List<Long> ids = sectionIds.getValue();
            if (ids != null && index < ids.size()) {
                long id = ids.get(index);
                MutableLiveData<Section> target = section;
                subscribe(marked ? YiliaoApi.create().getMarkedSectionDetail(id) : YiliaoApi.create().getSectionDetail(id),
                        target::setValue);
            }
        }
        return section;
    }

    /** The sections of the chapter (or marked chapter), from initSectionId on; without one, the section of the keypoint. */
    public void load(ChapterDetail chapterDetail, MarkedChapterDetail markedChapterDetail, long initSectionId,
                     long baseKeypointId) {
        ChapterDetail chapter = chapterDetail != null ? chapterDetail : markedChapterDetail;
        marked = chapterDetail == null && markedChapterDetail != null;
        if (chapter != null) {
            List<Long> ids = new ArrayList<>();
            sectionNames = new ArrayList<>();
            for (Section section : chapter.getSections()) {
                ids.add(section.getId());
                sectionNames.add(section.getName());
            }
            currentSectionId = initSectionId > 0 ? initSectionId : ids.isEmpty() ? 0 : ids.get(0);
            sectionIds.setValue(ids);
            return;
        }
        subscribe(YiliaoApi.create().getSectionDetailByBaseKeypoint(baseKeypointId), section -> {
            currentSectionId = section.getId();
            sectionNames = new ArrayList<>();
            sectionNames.add(section.getName());
            MutableLiveData<Section> first = new MutableLiveData<>(section);
            sections.put(0, first);
            List<Long> ids = new ArrayList<>();
            ids.add(section.getId());
            sectionIds.setValue(ids);
        });
    }

    private void subscribe(Observable<BaseRsp<Section>> request, androidx.core.util.Consumer<Section> onSection) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        onSection.accept(rsp.getData());
                    }
                }, e -> ToastUtils.showShort("加载失败")));
    }

    /** Counts the page as seen (its name and the section shown). */
    public void trackPage(Activity activity, int index, int scrollPosition, PageInfo pageInfo) {
        List<Long> ids = sectionIds.getValue();
        EventTracker.getInstance().put("section", ids == null || index >= ids.size() ? 0 : ids.get(index))
                .put("scroll", scrollPosition).track(activity, pageInfo.getPageName());
    }

    public void onSectionSelected(Activity activity, int index, int scrollPosition) {
        List<Long> ids = sectionIds.getValue();
        if (ids != null && index < ids.size()) {
            currentSectionId = ids.get(index);
        }
    }

    public void setPageSwitched(boolean pageSwitched) {
        this.pageSwitched = pageSwitched;
    }

    /** Closes the catalog when it shows; whether it did. */
    public boolean closePanel(Activity activity) {
        if (catalog != null && catalog.isShowing()) {
            catalog.dismiss();
            return true;
        }
        return false;
    }

    /** A drag past the first or last section. */
    public void onEdgeDragged(Activity activity) {
        ToastUtils.showShort("没有更多了");
    }

    /** The catalog of the sections; picking one turns to its page. */
    public void showCatalog(Activity activity, int currentIndex) {
        catalog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(sectionNames.toArray(new String[0]), currentIndex, (dialog, which) -> {
                    pageIndex.setValue(which);
                    dialog.dismiss();
                })
                .show();
        final AlertDialog shown = catalog;
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                if (catalog == shown) {
                    catalog = null;
                }
                shown.dismiss();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    /** What the server answers when a keypoint's analysis has been read. */
    public static class ReportResponse extends BaseData {
    }
}
