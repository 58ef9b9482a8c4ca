/*
 * Holds four integers carried in an exercise QR payload and serializes itself to JSON through the
 * mapper. decodeBase64 turns Base64 text into bytes and reads four ints from them. Any Throwable
 * raised while decoding or reading is rethrown as DecodeQrException.
 */
package com.vallenix.android.servant.scan;

import com.vallenix.android.common.exception.DecodeQrException;
import com.vallenix.android.common.util.Base64Utils;
import com.vallenix.android.common.util.ByteUtils;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

public class ExerciseQR implements IJsonable{
	public final int courseId;
	public final int version;
	public final int userId;
	public final int exerciseId;

	@Override
	public String writeJson() {
		return JsonMapper.toJson(this);
	}

	public ExerciseQR(int courseId, int version, int userId, int exerciseId) {
		this.courseId = courseId;
		this.version = version;
		this.userId = userId;
		this.exerciseId = exerciseId;
	}
	
	public static ExerciseQR decodeBase64(String base64) throws DecodeQrException {
		try {
			byte[] buffer = Base64Utils.decode(base64, 0);
			// Fields sit back to back, four bytes each: course id at 0, version at 4, user id at
			// 8, exercise id at 12. The payload therefore spans at least 16 bytes.
			int courseId = ByteUtils.byteToInt(buffer, 0);
			int version = ByteUtils.byteToInt(buffer, 4);
			int userId = ByteUtils.byteToInt(buffer, 8);
			int exerciseId = ByteUtils.byteToInt(buffer, 12);
			return new ExerciseQR(courseId, version, userId, exerciseId);
		} catch (Throwable e) {
			throw new DecodeQrException(e);
		}
	}

	@Override
	public String toString() {
		// The version is not included in this text.
		return "ExerciseQR [courseId=" + courseId + ", userId=" + userId
				+ ", exerciseId=" + exerciseId + "]";
	}
	
}
