/*
 * Data holder for a school lecture, carrying only its numeric id.
 */
package com.vallenix.android.module.offlinejingpinban.services;

import com.vallenix.android.common.data.BaseData;

public class SchoolLecture extends BaseData {

    public long id;

}
