/*
 * Wraps a list of pop-up records; Gson fills allPopups from the JSON field allPopDataVos, so
 * renaming the Java field does not break parsing.
 */
package com.vallenix.android.training_camp.home.pop;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampHomePopups extends BaseData {
    @SerializedName("allPopDataVos")
    public List<CampHomePopup> allPopups;

    public List<CampHomePopup> getAllPopups() {
        return allPopups;
    }
}
