package com.vallenix.android.essay.prime_manual.preview;

import com.vallenix.android.essay.prime_manual.select.PreviewActivity;

/**
 * The route's name ("/{tiCourse}/prime_manual/{lectureId}/preview") for the manual's preview of a
 * paper or question, {@link PreviewActivity}.
 */
public class PrimeManualPreviewActivity extends PreviewActivity {
}
