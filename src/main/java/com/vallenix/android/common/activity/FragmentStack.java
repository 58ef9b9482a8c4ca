package com.vallenix.android.common.activity;

import androidx.fragment.app.Fragment;

/** The fragments a screen shows over its content (added by its delegate), and their removal. */
public class FragmentStack {
    private final FbActivity activity;

    FragmentStack(FbActivity activity) {
        this.activity = activity;
    }

    public boolean isEmpty() {
        return activity.getSupportFragmentManager().getFragments().isEmpty();
    }

    public <T extends Fragment> void removeFragment(Class<T> clazz) {
        activity.getContextDelegate().dismissFragment(clazz);
    }
}
