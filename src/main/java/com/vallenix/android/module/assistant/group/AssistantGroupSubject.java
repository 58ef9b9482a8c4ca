/*
 * One subject from the subjects response. id keys the home-info request and the notice flag, name
 * labels the switcher, and courseSetList, read from tikuCourseSetList, is matched against the
 * course set prefix.
 */
package com.vallenix.android.module.assistant.group;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssistantGroupSubject extends BaseData {

    public long id;
    public String name;
    @SerializedName("tikuCourseSetList")
    public List<String> courseSetList;

    public List<String> getCourseSetList() {
        return courseSetList;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
