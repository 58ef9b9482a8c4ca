/*
 * Data holder that pairs an extreme course name with a product type.
 */
package com.vallenix.android.training_camp.summary;

import com.vallenix.android.common.data.BaseData;

public class TrampNameBean extends BaseData {

    public String extremeCourseName;

    /** 产品类型 */
    public int productType;

}
