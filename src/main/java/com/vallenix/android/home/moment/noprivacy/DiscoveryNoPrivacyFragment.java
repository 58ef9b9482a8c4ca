package com.vallenix.android.home.moment.noprivacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.servant.R;

/**
 * The basic discovery tab shown before privacy consent: loads nothing and offers the full
 * discovery (true) or staying basic (false).
 */
public class DiscoveryNoPrivacyFragment extends BaseFragment {
    public interface OnModeChosenListener {
        void onModeChosen(boolean isNewDiscovery);
    }

    private OnModeChosenListener listener;

    public void setOnModeChosenListener(OnModeChosenListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_no_privacy, container, false);
        view.findViewById(R.id.discovery_use_full).setOnClickListener(v -> {
            if (listener != null) {
                listener.onModeChosen(true);
            }
        });
        return view;
    }
}
