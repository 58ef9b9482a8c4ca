/*
 * A Lecture subtype that adds one public string, kePrefix, exposed through a plain getter.
 */
package com.vallenix.android.module.jingpinban.tasks.benefit_lecture;

import com.vallenix.android.business.ke.data.Lecture;

public class BenefitLecture extends Lecture {

    public String kePrefix;

    public String getKePrefix() {
        return kePrefix;
    }
}
