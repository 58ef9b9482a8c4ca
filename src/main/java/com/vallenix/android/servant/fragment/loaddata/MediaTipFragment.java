/*
 * Shows a single Tip fetched through GetTipApi(40002). The copy kept in the preference store is
 * offered as a preload, and each fresh result is written back there. The tip's content is rendered
 * as UBB, and only the background container is themed.
 */
package com.vallenix.android.servant.fragment.loaddata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.sikao.GetTipApi;
import com.vallenix.android.uni.data.sikao.Tip;
import com.vallenix.android.uni.ui.UniUbbView;

public class MediaTipFragment extends LoadDataFragment<Tip> {
    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;

    @Override
    protected int beforeLoadData() {
        // Nothing needs parsing before loading, so this returns 0, the same value TagFragment
        // returns after a successful argument parse.
        return 0;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.fragment_media_tip, container, true);
    }

    @Override
    protected int getLoaderId() {
        return 10;
    }

    @Override
    protected IServerApi<Tip> getApi() {
        return new GetTipApi(40002);
    }

    @Override
    protected Tip preloadDataFromCache() {
        return getDataSource().getPrefStore().getSikaoMediaTip();
    }

    @Override
    protected void saveDataToCache(Tip data) {
        getDataSource().getPrefStore().setSikaoMediaTip(data);
    }

    @Override
    protected void renderViews(Tip data) {
        // Rendered against the app-wide course set id, not a single course id.
        contentView.render(AppConfig.getInstance().getCourseSetId(), data.getContent());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(getFbActivity(), containerBg, R.drawable.shape_dialog_bg_noborder);
    }
}
