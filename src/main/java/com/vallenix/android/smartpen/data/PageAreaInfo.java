package com.vallenix.android.smartpen.data;

import com.vallenix.android.common.data.BaseData;

/**
 * An answer area of a printed answer sheet that the smart pen writes on (older design): the
 * server's page metadata of a sheet, handed from the exercise to the views that draw the pen's
 * strokes.
 */
public class PageAreaInfo extends BaseData {
}
