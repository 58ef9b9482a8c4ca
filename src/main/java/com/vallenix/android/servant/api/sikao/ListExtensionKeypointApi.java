/*
 * Fetches keypoints by id for a course. The ids become one comma-joined "ids" query parameter sent
 * alongside desc=true, and JsonMapper turns each JSON object in the returned array into a
 * Keypoint. The course id is kept only for getCourseId.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.business.question.data.Keypoint;

import org.json.JSONObject;

/**
 * ListExtensionKeypointApi
 * 
 */
public class ListExtensionKeypointApi
		extends
		AbsGetJsonArrayApi<ListExtensionKeypointApi.ListKeypointForm, Keypoint>
		implements ICourseApi {

	private int courseId;

	public ListExtensionKeypointApi(int courseId, int[] ids) {
		super(CourseUrl.listExtensionKeypointUrl(courseId),
				new ListKeypointForm(ids));
		this.courseId = courseId;
	}

	@Override
	protected String apiName() {
		return ListExtensionKeypointApi.class.getSimpleName();
	}

	@Override
	protected Keypoint decodeJson(JSONObject json)
			throws DecodeResponseException {
		return JsonMapper.parseJsonObject(json, Keypoint.class);
	}

	@Override
	public int getCourseId() {
		return courseId;
	}

	/**
	 * Unlike GetKeypointExtendForm in ListKeypointExtensionApi, which sends desc false, this form
	 * always sends desc true.
	 */
	protected static class ListKeypointForm extends BaseForm {
		private static final String PARAM_IDS = "ids";
		private static final String PARAM_DESC = "desc";

		/**
		 * The whole id array is joined into a single parameter value with commas, so one request
		 * asks for all ids at once.
		 */
		public ListKeypointForm(int[] ids) {
			addParam(PARAM_DESC, true);
			addParam(PARAM_IDS, CollectionUtils.join(ids, ","));
		}
	}
}
