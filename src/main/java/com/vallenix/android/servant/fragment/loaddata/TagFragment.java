/*
 * Shows one tag's name and description, loaded from GetTagApi for the current course. The tag id
 * arrives as a JSON IdName string in the "idName" argument. beforeLoadData must parse it before
 * getApi runs, because the request is built from the stored tagId. No cached copy is read or
 * written.
 */
package com.vallenix.android.servant.fragment.loaddata;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.question.solution.GetTagApi;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.question.common.data.Tag;
import com.vallenix.android.uni.ui.UniUbbView;

public class TagFragment extends BaseCourseLoadDataFragment<Tag> {
    /**
     * Set only by beforeLoadData; until then it holds 0.
     */
    private int tagId;

    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.label_tag)
    private TextView tagLabel;
    @ViewId(R.id.text_tag)
    private TextView tagText;
    @ViewId(R.id.label_desc)
    private TextView descLabel;
    @ViewId(R.id.ubb_desc)
    private UniUbbView descUbb;

    @Override
    protected int beforeLoadData() {
        String idNameString = getArguments().getString("idName");
        IdName idName;
        try {
            // A parse failure is logged, closes the host activity and returns -1 instead of 0,
            // leaving tagId unset.
            idName = JsonMapper.parseJsonObject(idNameString, IdName.class);
        } catch (JsonException e) {
            L.e(this, e);
            getFbActivity().finish();
            return -1;
        }
        tagId = idName.getId();
        return 0;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.fragment_tag, container, true);
    }

    @Override
    protected int getLoaderId() {
        return 22;
    }

    @Override
    protected IServerApi<Tag> getApi() {
        return new GetTagApi(getCourseId(), tagId);
    }

    @Override
    protected Tag preloadDataFromCache() {
        // No cache is used: null is returned for the preload, and saveDataToCache below discards
        // the data.
        return null;
    }

    @Override
    protected void saveDataToCache(Tag data) {
    }

    @Override
    protected void renderViews(Tag data) {
        // Only the name and description change per tag; the two label views keep their layout text
        // and are just recolored in applyTheme.
        tagText.setText(data.getName());
        descUbb.render(getCourseId(), data.getDesc());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(getFbActivity(), containerBg, R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyTextColor(getFbActivity(), tagLabel, R.color.text_keypoint_dialog_label);
        getThemePlugin().applyTextColor(getFbActivity(), tagText, R.color.text_content);
        getThemePlugin().applyTextColor(getFbActivity(), descLabel, R.color.text_keypoint_dialog_label);
    }
}
