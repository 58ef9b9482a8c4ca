/*
 * Holds the lists of filter options for lectures, one list per category. Each option carries an
 * id, a name and whether the user has chosen it, and an id of 0 marks the option meaning all.
 */
package com.vallenix.android.ke.home.filter;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class FilterData extends BaseData {
    public List<FilterItem> agreementTypes;
    public List<FilterItem> lectureTypes;
    public List<FilterItem> priceTypes;
    public List<FilterItem> targetExamTypes;
    public List<FilterItem> teachChannelTypes;

    public List<FilterItem> getAgreementTypes() {
        return agreementTypes;
    }

    public List<FilterItem> getLectureTypes() {
        return lectureTypes;
    }

    public List<FilterItem> getPriceTypes() {
        return priceTypes;
    }

    public List<FilterItem> getTargetExamTypes() {
        return targetExamTypes;
    }

    public List<FilterItem> getTeachChannelTypes() {
        return teachChannelTypes;
    }

    public static class FilterItem extends BaseData {
        public int id;
        public String name;
        /**
         * Transient, so Java serialization leaves it out; it holds only the choice made in the
         * dialog.
         */
        public transient boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isAll() {
            // The option with id 0 stands for every value of its category.
            return this.id == 0;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
