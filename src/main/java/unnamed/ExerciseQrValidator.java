package unnamed;

import com.vallenix.android.uni.scan.ExerciseQR;

/** Whether an exercise QR code names a real exercise: course, user and exercise ids all set. */
public final class ExerciseQrValidator {

    private ExerciseQrValidator() {
    }

    public static boolean isValid(ExerciseQR qr) {
        return qr != null && qr.courseId > 0 && qr.userId > 0 && qr.exerciseId > 0;
    }
}
