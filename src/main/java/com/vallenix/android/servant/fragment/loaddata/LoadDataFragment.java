/*
 * Base for pages that show one loaded object. innerCreateView inflates a loading frame, lets the
 * subclass inflate its content and prepare, and preloads from cache into data. It then starts a
 * loader that calls the subclass API, saves and post-processes the result, and has renderViews
 * draw it. The data field is shared by preloading, the loader's save and get hooks, and rendering.
 * A failed load, a tap on the root container and the back key all leave the page.
 */
package com.vallenix.android.servant.fragment.loaddata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.BaseFragment;

public abstract class LoadDataFragment<T> extends BaseFragment {

    /**
     * beforeLoadData returns one of these codes.
     */
    protected final int STATUS_CODE_PREPARE_SUCCESS = 0;

    /**
     * 初始化失败，关闭页面
     */
    protected final int STATUS_CODE_PREPARE_FAIL_FINISH = -1;

    /**
     * innerCreateView compares only against the finish code, so returning this still preloads and
     * starts the loader.
     */
    protected final int STATUS_CODE_PREPARE_FAIL_IGNORE = -2;

    protected View view;
    /**
     * Holds the cache preload, then the loader's result through saveData; renderViews receives it
     * from onLoaded.
     */
    protected T data;

    //------------------- start life -----------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back presses are consumed and close the fragment through the context delegate.
        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                close();
                return true;
            }
        });
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_data_loading_fragment, null);

        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.container_content);

        inflateContent(inflater, contentContainer);

        // On the finish code the view is returned bare: no cache read, no loader and no root click
        // listener.
        if (beforeLoadData() == STATUS_CODE_PREPARE_FAIL_FINISH) {
            return view;
        }

        // Must follow beforeLoadData, because subclasses read the ids and arguments it prepared.
        data = preloadDataFromCache();

        mContextDelegate.getLoaderManager().initLoader(getLoaderId(), null, new FbLoaderCallback<T>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return null;
            }

            @Override
            protected T innerLoadData() throws Exception {
                // Runs the subclass API synchronously inside the loader; a null result skips
                // saving and post-processing and is returned as is.
                T result = getApi().syncCall(getFbActivity());
                if (result != null) {
                    try {
                        // Saving comes before processLoadData, so the cache gets the raw result;
                        // an exception in either is only logged, and the result is still returned.
                        saveDataToCache(result);
                        processLoadData(result);
                    } catch (Exception e) {
                        L.e(LoadDataFragment.this, e);
                    }
                }
                return result;
            }

            @Override
            protected void saveData(T data) {
                LoadDataFragment.this.data = data;
            }

            @Override
            protected T getData() {
                return LoadDataFragment.this.data;
            }

            @Override
            protected void onShowProgress() {
                super.onShowProgress();
                UIUtils.showView(view.findViewById(R.id.container_progress));
                UIUtils.hideView(view.findViewById(R.id.container_content));
            }

            @Override
            protected void onDismissProgress(boolean succ) {
                super.onDismissProgress(succ);
                // Success swaps the progress container for the content; failure leaves the page
                // through dismiss.
                if (succ) {
                    UIUtils.hideView(view.findViewById(R.id.container_progress));
                    UIUtils.showView(view.findViewById(R.id.container_content));
                } else {
                    LoadDataFragment.this.dismiss();
                }
            }

            @Override
            protected void onLoaded() {
                renderViews(LoadDataFragment.this.data);
            }
        });

        // A tap anywhere on the root leaves the page; KeypointFragment stops taps on its scroll
        // view from reaching it.
        view.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    private void dismiss() {
        try {
            // Goes through the activity's back-press handling only while the activity is not
            // destroyed; any exception is logged rather than thrown.
            if (!getFbActivity().getContextDelegate().isActivityDestroyed()) {
                getFbActivity().onBackPressed();
            }
        } catch (Exception e) {
            L.e(this, "dismiss failed", e);
        }
    }

    private void close() {
        // Asks the context delegate to dismiss the fragment by its runtime class.
        getFbActivity().getContextDelegate().dismissFragment(getClass());
    }

    //------------------- end life -----------------------

    //------------------- start pure virtual method -----------------------

    /**
     * 预初始化，此处，应该初始化一些值，或者获得界面上一级传递过来的数据。
     * 返回值 0 标识初始化成功，当返回STATUS_CODE_PREPARE_FAIL_FINISH时，不再加载数据
     *
     * @return 0 初始化成功
     */
    protected abstract int beforeLoadData();

    /**
     * 获得loader id
     */
    protected abstract int getLoaderId();

    /**
     * 获得loader 的api
     */
    protected abstract IServerApi<T> getApi();

    /**
     * 预先读缓存。
     *
     * @return 查缓存，如果查到了对象，则立即画出界面，等loader loading 结束后，刷新界面
     */
    protected abstract T preloadDataFromCache();

    /**
     * loader 成功之后，存到cache
     *
     * @param data loader成功返回的数据对象
     */
    protected abstract void saveDataToCache(T data);

    /**
     * loader 成功之后，后处理函数
     * @param data loader成功返回的数据对象
     */
    protected void processLoadData(T data) {}

    /**
     * 渲染界面
     *
     * @param data 界面渲染依赖的对象
     */
    protected abstract void renderViews(T data);

    /**
     * 初始化内容界面
     */
    protected abstract void inflateContent(LayoutInflater inflater, ViewGroup contentView);

    //------------------- end pure virtual method -----------------------

}
