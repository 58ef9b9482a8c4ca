package com.vallenix.android.essay.prime_manual.analysis;

import com.vallenix.android.business.question.data.ExerciseSmartpenInfo;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis of a prime manual review exercise ("/inner/{tiCourse}/prime_manual/analysis", handed
 * on from "/{tiCourse}/prime_manual/analysis"): the essay analysis of the exercise; the manual's
 * panels read the smart pen pages and the course from it.
 */
public class PrimeManualAnalysisActivity extends EssayAnalysisActivity {

    public List<ExerciseSmartpenInfo.SmartpenPage> smartpenPages = new ArrayList<>();
}
