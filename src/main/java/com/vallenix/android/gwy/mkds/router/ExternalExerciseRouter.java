package com.vallenix.android.gwy.mkds.router;

import android.app.Activity;
import android.os.Bundle;

/**
 * A mock exam's exercise opened from outside ("/{tiCourse}/mkds/external/exercise"): nothing in the
 * program opens it, and it shows nothing; it closes at once.
 */
public class ExternalExerciseRouter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
