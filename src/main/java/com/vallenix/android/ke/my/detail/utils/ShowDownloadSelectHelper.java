package com.vallenix.android.ke.my.detail.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.fragment.DownloadSelectFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The download panel of an episode list: {@link #show()} loads the list's episodes through the
 * screen's loader and shows them to tick in the container over the list; closing it hides it.
 */
public class ShowDownloadSelectHelper {

    /** Loads the list's episodes: {@code size} of them from {@code start}, none past {@code end} unless it is negative. */
    public interface EpisodesLoader {
        Observable<BaseRsp<List<Episode>>> load(int start, int end, int size);
    }

    /** As many episodes as the panel lists. */
    static final int PANEL_SIZE = 100;

    private final String kePrefix;
    private final EpisodesLoader loader;
    private final FragmentManager fragmentManager;
    private final ViewGroup container;
    private DownloadSelectFragment fragment;

    public ShowDownloadSelectHelper(String kePrefix, EpisodesLoader loader, FragmentManager fragmentManager, ViewGroup container) {
        this.kePrefix = kePrefix;
        this.loader = loader;
        this.fragmentManager = fragmentManager;
        this.container = container;
    }

    public void show() {
        loader.load(0, -1, PANEL_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseRsp<List<Episode>>>() {
                    @Override
                    public void onSuccess(@NonNull BaseRsp<List<Episode>> rsp) {
                        List<Episode> episodes = rsp.getData() == null ? new ArrayList<>() : rsp.getData();
                        fragment = DownloadSelectFragment.newInstance(kePrefix, new ArrayList<>(episodes));
                        fragment.setBackHandler(new DownloadSelectFragment.BackHandler() {
                            @Override
                            public boolean interceptBack() {
                                return false;
                            }

                            @Override
                            public void close() {
                                hide();
                            }
                        });
                        fragmentManager.beginTransaction().replace(container.getId(), fragment).commitNow();
                        container.setVisibility(View.VISIBLE);
                    }
                });
    }

    public boolean isShowing() {
        return fragment != null && container.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitNow();
            fragment = null;
        }
        container.setVisibility(View.GONE);
    }
}
