/*
 * Hosts a single fragment in the fragment_container view. On a fresh start it adds the fragment
 * that subclasses build in createFragment; after recreation it reuses the fragment the fragment
 * manager restored instead of adding a second one.
 */
package com.vallenix.android.uni.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;

public abstract class BaseFragmentActivity extends BaseActivity {
    @BindView
    protected ViewGroup fragmentContainer;

    protected Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Java evaluates arguments left to right, so currentFragment is assigned before
            // getFragmentName runs and the tag becomes the new fragment's class name.
            transaction.add(R.id.fragment_container, currentFragment = createFragment(), getFragmentName());
            transaction.commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    protected String getFragmentName() {
        if (currentFragment != null) {
            return currentFragment.getClass().getName();
        } else {
            return this.getClass().getName();
        }
    }

    protected abstract Fragment createFragment();
}
