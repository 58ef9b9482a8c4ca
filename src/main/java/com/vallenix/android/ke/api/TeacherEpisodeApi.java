/*
 * Fetches a page of a teacher's episodes as a JSON API call and maps the response into ApiResult.
 * The constructor fixes the request URL, including a page size of 20. parseResponse hands the JSON
 * to parseResult, which binds it through JsonMapper, and the bound list is then read back with
 * getList.
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.ke.data.TeacherEpisode;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import org.json.JSONObject;

import unnamed.JsonMapper;
import unnamed.KeUrlBuilder;
import unnamed.AbstractJsonApi;
import com.vallenix.android.common.constant.FbEmptyConst;

public class TeacherEpisodeApi extends AbstractJsonApi<FbEmptyConst.EMPTY_FORM, TeacherEpisodeApi.ApiResult> {
    @Override
    public ApiResult parseResponse(JSONObject reponse) throws DecodeResponseException {
        return parseResult(reponse);
    }

    public TeacherEpisodeApi(String teacherId, int lectureType, int start) {
        // The URL carries the teacher id, lecture type, the start offset and a fixed length of 20,
        // so callers page by advancing start. No form fields are sent, only the empty form
        // instance.
        super(KeUrlBuilder.teacherEpisodesUrl(teacherId, lectureType, start, 20), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        // Serialises the JSONObject back to text so that JsonMapper can bind it to ApiResult;
        // subclasses can override this step.
        return JsonMapper.fromJson(json.toString(), ApiResult.class);
    }

    @Override
    public String getApiTag() {
        // Every instance shares this one tag, the class name, whatever teacher or offset it was
        // built for.
        return TeacherEpisodeApi.class.getName();
    }


    /**
     * Adds the episode list on top of DataInfo's fields; getList and setList read and write the
     * datas field.
     */
    public static class ApiResult extends DataInfo{
        private List<TeacherEpisode> datas;

        public List<TeacherEpisode> getList() {
            return datas;
        }

        public void setList(List<TeacherEpisode> datas) {
            this.datas = datas;
        }
    }
}
