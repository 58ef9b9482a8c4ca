/*
 * Decodes an exercise QR code: Base64 text becomes a byte body whose first sixteen bytes are four
 * ints (course, version, user, exercise) read by ByteReader at offsets 0, 4, 8 and 12, and whose
 * remaining bytes form the answer sheet. decodeBase64 fills the sheet flags and both counts in one
 * pass, and any failure along the way surfaces as DecodeQrException. The scan activities then
 * check the version, user and course of the result.
 */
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

	/**
	 * The answer sheet after the four ints: one byte a question giving its question type (2: multiple
	 * choice, which the sheet scanner does not read); empty when the code holds no sheet.
	 */
	public int[] answerFlags = new int[0];
	public int questionCount;
	public int singleQuestionCount;

	public boolean isMultiChoice(int index) {
		// Out-of-range indexes return false rather than throwing.
		return index >= 0 && index < answerFlags.length && answerFlags[index] == 2;
	}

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

	public static ExerciseQR decodeBase64(String base64Str) throws DecodeQrException {
		try {
			// Flag 0 is Base64.DEFAULT.
			byte[] body = Base64.decode(base64Str, 0);

			int courseId = ByteReader.readInt(body, 0);
			int version = ByteReader.readInt(body, 4);
			int userId = ByteReader.readInt(body, 8);
			int exerciseId = ByteReader.readInt(body, 12);

			ExerciseQR qr = new ExerciseQR(courseId, version, userId, exerciseId);
			// Math.max keeps the count at zero for a body of sixteen bytes or fewer. A 20-byte
			// body gives 4 questions; flags 1, 2, 1, 1 then give singleQuestionCount 3.
			qr.questionCount = Math.max(0, body.length - 16);
			qr.answerFlags = new int[qr.questionCount];
			for (int i = 0; i < qr.questionCount; i++) {
				qr.answerFlags[i] = body[16 + i];
				if (!qr.isMultiChoice(i)) {
					qr.singleQuestionCount++;
				}
			}
			return qr;
		} catch (Throwable e) {
			throw new DecodeQrException(e);
		}
	}

	@Override
	public String toString() {
		return "ExerciseQR [courseId=" + courseId + ", userId=" + userId + ", exerciseId=" + exerciseId + "]";
	}
}
