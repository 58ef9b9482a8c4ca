package com.vallenix.android.uni.scan;

import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.json.IJsonable;

import android.util.Base64;
import unnamed.ByteReader;
import unnamed.JsonUtils;

public class ExerciseQR implements IJsonable {

	public final int courseId;
	public final int version;
	public final int userId;
	public final int exerciseId;

	@Override
	public String writeJson() {
		return JsonUtils.toJson(this);
	}

	public ExerciseQR(int courseId, int version, int userId, int exerciseId) {
		this.courseId = courseId;
		this.version = version;
		this.userId = userId;
		this.exerciseId = exerciseId;
	}

	/**
	 * The decoded body must hold at least 16 bytes: four ints at offsets 0, 4, 8 and 12. Any
	 * failure, including bad base64 or a short body, is rethrown as DecodeQrException.
	 */
	public static ExerciseQR decodeBase64(String base64Str) throws DecodeQrException {
		try {
			byte[] body = Base64.decode(base64Str, 0);

			int courseId = ByteReader.readInt(body, 0);
			int version = ByteReader.readInt(body, 4);
			int userId = ByteReader.readInt(body, 8);
			int exerciseId = ByteReader.readInt(body, 12);

			return new ExerciseQR(courseId, version, userId, exerciseId);
		} catch (Throwable e) {
			throw new DecodeQrException(e);
		}
	}

	@Override
	public String toString() {
		// version is not included in this string, so logs built from it do not show the payload
		// version.
		return "ExerciseQR [courseId=" + courseId + ", userId=" + userId + ", exerciseId=" + exerciseId + "]";
	}
}
