package com.vallenix.android.business.salecenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The pay state a sale centre's pages share: one per sale centre screen. */
public class SaleCentersPayViewModel extends ViewModel {

    public static SaleCentersPayViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(SaleCentersPayViewModel.class);
    }
}
