/*
 * Fetches id-name pairs for the given questions with a GET whose URL carries the course set and
 * question ids. Unlike the per-object array APIs, the whole response array is decoded at once into
 * a List of IdName.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.IdName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SolutionKeypointsApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, List<IdName>> {

    public SolutionKeypointsApi(int courseSet, int[] questionIds, ApiCallback callback) {
        super(CourseUrl.solutionKeypoint(courseSet, questionIds), FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    @Override
    protected List<IdName> decode(Object content) throws DecodeResponseException {
        // A TypeToken is needed because the generic List<IdName> type is erased at runtime. The
        // content is turned into a string and parsed by JsonMapper's deserializer with that type.
        final Type TYPE_LIST_IDNAME = new TypeToken<List<IdName>>() {
        }.getType();
        return JsonMapper.getDeserializer().fromJson(content.toString(), TYPE_LIST_IDNAME);
    }
}
