package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.dataSource.db.IdJson;
import com.vallenix.android.servant.data.question.Material;
import com.vallenix.android.servant.util.QuestionUtils;

/**
 * One question of the oldest, flat exercise model: its type (the codes of QuestionUtils), text,
 * choice options and the material it shares with other questions (a question may carry only the
 * material's id, to be filled from another question or the store).
 */
public class Question extends BaseData implements IdJson {

    private int id;
    private int type;
    private String content;
    private String[] options;
    private Material material;

    @Override
    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String[] getOptions() {
        return options;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public boolean isMultiChoice() {
        return QuestionUtils.isMultiChoiceType(type);
    }

    /** A material that came as its id alone. */
    public boolean needToFillMaterial() {
        return material != null && material.isContentEmpty();
    }

    /** The material's text (when there is one) above the question's, as one UBB text. */
    public String mergeMaterialContentAsUbb() {
        if (material == null || material.isContentEmpty()) {
            return content;
        }
        return material.getContent() + "[p][/p]" + (content == null ? "" : content);
    }
}
