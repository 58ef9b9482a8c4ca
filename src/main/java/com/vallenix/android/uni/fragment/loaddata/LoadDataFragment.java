/*
 * Base fragment that inflates a shared frame, lets a subclass build its content inside it, and
 * drives one loader that fetches data of type T. createView seeds data from getCachedData, then
 * registers a LoadCallback under getLoadId; load fetches through getDataRequester and runs
 * bindData and onDataReady on a non-null result, and the success callback passes the stored data
 * to renderData. A failed load or the close button steps back through the activity, while the back
 * key removes this fragment's class from the stack and finishes the activity.
 */
package com.vallenix.android.uni.fragment.loaddata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.base.activity.BaseFragment;

import unnamed.DataRequester;
import unnamed.LoadCallback;
import unnamed.LoadContext;
import unnamed.Logger;
import unnamed.NavigationUtils;
import unnamed.EventLogger;
import unnamed.DisplayUtils;

public abstract class LoadDataFragment<T> extends BaseFragment {
    protected final int initialValue = 0;
    protected final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    protected final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected View rootView;
    /**
     * Read and written by the loader through getData and setData; starts as the cached value and
     * then holds the loaded result.
     */
    protected T data;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UbbSelectorPair.getInstance(getActivity()).clearSelection();
        EventLogger.getInstance().trackPage();
        // Returning true consumes the back key, so the activity's default back handling does not
        // run and exitLoadData finishes the activity instead.
        loadContext.addBackPressedListener(new FbActivity.BackPressedListener() {
            @Override
            public boolean onBackPressed() {
                exitLoadData();
                return true;
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131494346, null);
        // The subclass builds its content inside the content container of the shared frame.
        createContentView(inflater, (ViewGroup) rootView.findViewById(2131297012));

        // A layout id of -1 skips loading: the frame is returned without registering a loader or
        // the close listener.
        if (getLayoutId() == -1) {
            return rootView;
        }

        data = getCachedData();
        loadContext.getLoader().initLoader(getLoadId(), null, new LoadCallback<T>() {
            @Override
            public LoadContext getLoadContext() {
                return loadContext;
            }

            @Override
            public T load() throws Exception {
                // A null result skips bindData and onDataReady; an exception from either is logged
                // and the result is still returned, so a binding error does not fail the load.
                T data = getDataRequester().load(getFbActivity());
                if (data != null) {
                    try {
                        bindData(data);
                        onDataReady(data);
                    } catch (Exception e) {
                        Logger.error(LoadDataFragment.this, e);
                    }
                }
                return data;
            }

            @Override
            public void setData(T o) {
                data = o;
            }

            @Override
            public T getData() {
                return data;
            }

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                // The same view is hidden and the content container shown both on start and on
                // success.
                DisplayUtils.hide(rootView.findViewById(2131297034));
                DisplayUtils.show(rootView.findViewById(2131297012));
            }

            @Override
            public void onLoadEnd(boolean succeed) {
                super.onLoadEnd(succeed);
                if (succeed) {
                    DisplayUtils.hide(rootView.findViewById(2131297034));
                    DisplayUtils.show(rootView.findViewById(2131297012));
                } else {
                    // A failed load steps back out of this fragment through closeFragment.
                    closeFragment();
                }
            }

            @Override
            public void onLoadSuccess() {
                renderData(data);
            }

            @Override
            public Class<? extends FbDialogFragment> getDialogClass() {
                return null;
            }
        });

        rootView.findViewById(2131297038).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        return rootView;
    }

    private void closeFragment() {
        try {
            // Back is pressed only when the activity's fragment stack has entries; any exception
            // is logged and not rethrown.
            if (!getFbActivity().getFragmentStack().isEmpty()) {
                getFbActivity().onBackPressed();
            }
        } catch (Exception e1) {
            Logger.error(LoadDataFragment.this, "dismiss failed", e1);
        }
    }

    private void exitLoadData() {
        // Removes this fragment's class from the stack before finishing the activity.
        getFbActivity().getFragmentStack().removeFragment(getClass());
        NavigationUtils.finish(getActivity());
    }

    protected abstract int getLayoutId();

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindData(T data);

    /**
     * Optional hook with an empty default, called inside load right after bindData.
     */
    protected void onDataReady(T data) {
    }

    protected abstract int getLoadId();

    protected abstract void renderData(T data);

    protected abstract DataRequester<T> getDataRequester();

    protected abstract T getCachedData();
}
