/*
 * Shows the laws referenced by an accessory, primary laws in one container and secondary laws in
 * another. beforeLoadData collects the ids of both groups in order. preloadDataFromCache reads
 * what the local law table already holds and records the missing ids, and getApi fetches only
 * those. processLoadData merges fetched and cached laws back into id order before renderViews lays
 * them out.
 */
package com.vallenix.android.servant.fragment.loaddata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.sikao.ListLawApi;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.sikao.Law;
import com.vallenix.android.servant.data.sikao.LawAccessory;
import com.vallenix.android.uni.storage.sensitive.LawTable;
import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class LawFragment extends BaseCourseLoadDataFragment<List<Law>>{

    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.container_first)
    private LinearLayout firstLayout;
    @ViewId(R.id.container_second)
    private LinearLayout secondLayout;
    @ViewId(R.id.label_second)
    private TextView secondLabelView;

    /**
     * Primary ids first, then secondary ids, in accessory order; every ordered law list here
     * follows it.
     */
    private int[] ids;
    /**
     * Ids absent from the local table at the last preload; getApi requests just these.
     */
    private int[] missedIds;
    private LawAccessory accessory;
    /**
     * Laws found locally at preload; processLoadData merges them with the fetched ones.
     */
    private List<Law> cached;

    public static Bundle newBundle(LawAccessory accessory) {
        Bundle bundle = new Bundle();
        bundle.putString("accessory", JsonMapper.writeValue(accessory));
        return bundle;
    }

    @Override
    protected int beforeLoadData() {
        String accessoryJson = getArguments().getString("accessory");
        int returnValue;
        try {
            accessory = JsonMapper.readValue(accessoryJson, LawAccessory.class);
            List<Integer> ids = new ArrayList<Integer>();
            if (accessory.getPrimary() != null) {
                for (Law law : accessory.getPrimary()) {
                    ids.add(law.getId());
                }
            }

            if (accessory.getSecond() != null) {
                for (Law law : accessory.getSecond()) {
                    ids.add(law.getId());
                }
            }

            // Having no ids is handled like a parse failure: the catch below logs, finishes the
            // activity and returns the finish code.
            if (CollectionUtils.isEmpty(ids)) {
                throw new Exception("law ids is empty");
            }

            this.ids = CollectionUtils.toIntArray(ids);
            returnValue = STATUS_CODE_PREPARE_SUCCESS;
        } catch (Exception e) {
            L.e(this, e);
            getFbActivity().finish();
            returnValue = STATUS_CODE_PREPARE_FAIL_FINISH;
        }

        return returnValue;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup contentView) {
        inflater.inflate(R.layout.fragment_law, contentView, true);
    }

    @Override
    protected int getLoaderId() {
        return 23;
    }

    @Override
    protected IServerApi<List<Law>> getApi() {
        return new ListLawApi(getCourseId(), missedIds);
    }

    @Override
    protected List<Law> preloadDataFromCache() {
        // Runs before getApi in the base flow, so missedIds is set when the request is built.
        cached = getDataSource().getDbStore().getLawTable().getWithoutPermute(getCourseId(), ids);
        Set<Integer> idSet = IdUtils.getIdSet(cached, new LawTable.LawIdStripper());
        missedIds = IdUtils.getMissedIds(idSet, ids);
        // Any missing id returns null, so nothing is drawn until the loader finishes; e.g. ids [4,
        // 7, 9] with 4 and 7 stored gives missedIds [9].
        if (!CollectionUtils.isEmpty(missedIds)) {
            return null;
        }

        // With every id stored, the cached laws are reordered into ids order.
        Law[] result = new Law[ids.length];
        IdUtils.permute(cached, ids, result, new LawTable.LawIdStripper());
        return Arrays.asList(result);
    }

    @Override
    protected void saveDataToCache(List<Law> result) {
        // The base class saves before calling processLoadData, so this stores only the laws
        // fetched from the server.
        getDataSource().getDbStore().getLawTable().set(getCourseId(), result);
    }

    @Override
    protected void processLoadData(List<Law> result) {
        // Merges fetched and cached laws and rewrites the list in place in ids order. Continuing
        // the example, fetched [9] plus cached [7, 4] becomes [4, 7, 9].
        result.addAll(cached);
        Law[] laws = new Law[ids.length];
        IdUtils.permute(result, ids, laws, new LawTable.LawIdStripper());
        result.clear();
        result.addAll(Arrays.asList(laws));
    }

    @Override
    protected void renderViews(List<Law> result) {
        int primaryCount = accessory.getPrimary() == null ? 0 :
                accessory.getPrimary().length;
        int secondCount = accessory.getSecond() == null ? 0 :
                accessory.getSecond().length;

        for (int i = 0; i < result.size(); i++) {
            UniUbbView view = new UniUbbView(getActivity());
            view.setTextColorId(R.color.text_content);
            view.render(getCourseId(), result.get(i).getDesc());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every law except the first in each container gets a small left margin; with two
            // primary laws and one secondary, index 1 gets it and indexes 0 and 2 do not.
            if (i != 0 && i != primaryCount) {
                lp.setMargins(UIConst.MARGIN_SMALL, 0, 0, 0);
            }

            // Indexes below the primary count belong to primary laws, matching the order of ids.
            if (i < primaryCount) {
                firstLayout.addView(view, lp);
            } else {
                secondLayout.addView(view, lp);
            }
        }

        // The secondary label is hidden when the accessory has no secondary laws.
        if (secondCount == 0) {
            secondLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyBackgroundDrawable(containerBg, R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyTextColor(secondLabelView, R.color.text_keypoint_dialog_label);
    }
}
