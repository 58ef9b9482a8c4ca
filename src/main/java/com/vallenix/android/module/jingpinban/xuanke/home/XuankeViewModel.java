package com.vallenix.android.module.jingpinban.xuanke.home;

import androidx.annotation.NonNull;

import com.vallenix.android.retrofit.observer.BaseRspObserver;

import unnamed.ApiFactory;
import unnamed.CollectionUtils;

import java.util.Collections;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class XuankeViewModel extends ViewModel {
    public final MutableLiveData<XuankeDetail> detail = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();

    /**
     * Sums the selected counts over every group of the current detail; with no detail loaded it
     * publishes 0.
     */
    public void refreshSelectedCount(){
        int count = 0;
        if (detail.getValue() != null) {
            for (XuankeDetail.YuyueGroup yuyueGroup : detail.getValue().getYuyueGroups()) {
                count += yuyueGroup.getSelectedCount();
            }
        }
        selectedCount.setValue(count);
    }

    public void loadDetail(long taskId) {
        ApiFactory.api(1).getXuankeDetail(taskId)
                .subscribe(new BaseRspObserver<XuankeDetail>() {
                    @Override
                    public void onSuccess(@NonNull XuankeDetail xuankeDetail) {
                        // Null groups are dropped before publishing, so the list, the selected
                        // count and the checks over the groups see only real groups.
                        xuankeDetail.getYuyueGroups().removeAll(Collections.singleton(null));
                        // Copies the task-level change count and modify limit onto every theme
                        // before publishing, because SubmitHelper reads both from a theme. Groups
                        // without themes are skipped.
                        for (XuankeDetail.YuyueGroup yuyueGroup : xuankeDetail.getYuyueGroups()) {
                            if(yuyueGroup != null && !CollectionUtils.isEmpty(yuyueGroup.getThemes())){
                                for (XuankeDetail.Theme theme : yuyueGroup.getThemes()) {
                                    theme.setCanChangeThemeCount(xuankeDetail.getCanChangeThemeCount());
                                    theme.setModifyLimitTime(xuankeDetail.getModifyLimitTime());
                                }
                            }
                        }
                        detail.setValue(xuankeDetail);
                    }
                });
    }
}
