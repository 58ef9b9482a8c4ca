/*
 * Fetches laws by id for a course. The id array becomes one "ids" parameter via
 * MiscUtils.idsToString, the GET goes to the course's law URL, and each JSON object in the
 * response array is parsed into a Law. The course id is held only for getCourseId.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.sikao.Law;

import org.json.JSONObject;

/**
 * ListLawApi
 * 
 */
public class ListLawApi extends
		AbsGetJsonArrayApi<ListLawApi.ListLawForm, Law> implements ICourseApi {

	private final int courseId;

	public ListLawApi(int courseId, int[] ids) {
		super(CourseUrl.listLawUrl(courseId), new ListLawForm(ids));
		this.courseId = courseId;
	}

	@Override
	protected String apiName() {
		return ListLawApi.class.getSimpleName();
	}

	@Override
	protected Law decodeJson(JSONObject json) throws DecodeResponseException {
		return JsonMapper.parseJsonObject(json, Law.class);
	}

	@Override
	public int getCourseId() {
		return courseId;
	}

	public static class ListLawForm extends BaseForm {
		private static final String PARAM_IDS = "ids";

		/**
		 * Id encoding here is delegated to MiscUtils, while ListExtensionKeypointApi joins ids
		 * through CollectionUtils. Changing one encoding does not change the other.
		 */
		public ListLawForm(int[] ids) {
			addParam(PARAM_IDS, MiscUtils.idsToString(ids));
		}
	}
}
