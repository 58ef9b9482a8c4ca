package com.vallenix.android.module.jingpinban.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.offlinejingpinban.home.TasksViewModel;

/**
 * The online premium-class home's list: the class's header, then its tasks by day from the day the
 * list starts at, as the offline home pages them; once the first page is shown the yard's welcome
 * may show.
 */
public class HomeViewModel extends TasksViewModel {
    private final MutableLiveData<Boolean> showYardWelcome;

    public HomeViewModel(PrimeLecture lecture) {
        this(lecture, new MutableLiveData<>());
    }

    private HomeViewModel(PrimeLecture lecture, MutableLiveData<Boolean> showYardWelcome) {
        super(lecture, firstPage -> {
            if (firstPage) {
                showYardWelcome.postValue(true);
            }
        });
        this.showYardWelcome = showYardWelcome;
    }

    public LiveData<Boolean> getShowYardWelcome() {
        return showYardWelcome;
    }
}
